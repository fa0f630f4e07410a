/*
 * An immutable index and rank pair; rank is package-private so EntryComparator can read it
 * directly.
 */
package unnamed;

public final class TextEntry {
    private final int index;
    final int rank;

    public TextEntry(int index, int rank) {
        this.index = index;
        this.rank = rank;
    }

    public final int getIndex() {
        return this.index;
    }
}
