// Stand-in for the showcase library's focus shapes.
package unnamed;

public enum ShowCaseShape {
    CIRCLE, ROUNDED_RECTANGLE
}
