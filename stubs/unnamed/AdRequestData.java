// Stand-in for the ads library's ad request: carries nothing.
package unnamed;

public class AdRequestData {

    public static class Builder {
        public AdRequestData build() {
            return new AdRequestData();
        }
    }
}
