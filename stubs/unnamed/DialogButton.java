// Stand-in for the material dialogs library's button kinds.
package unnamed;

public enum DialogButton {
    POSITIVE, NEGATIVE
}
