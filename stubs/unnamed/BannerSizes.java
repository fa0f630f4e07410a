// Stand-in for the ads library's banner sizes.
package unnamed;

public enum BannerSizes {
    STANDARD
}
