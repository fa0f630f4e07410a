/*
 * Compares TextEntry values by their package-private rank alone. For example, ranks 2, 5 and 3
 * sort to 5, 3, 2. Integer.compare avoids the overflow that subtracting ranks could give.
 */
package unnamed;

import java.util.Comparator;

// Higher rank first; equal ranks keep their order, as the sort is stable.
public final class EntryComparator implements Comparator<TextEntry> {
    public EntryComparator(TextFingerprinter fingerprinter) {
    }

    @Override
    public final int compare(TextEntry a, TextEntry b) {
        return Integer.compare(b.rank, a.rank);
    }
}
