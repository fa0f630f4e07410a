/*
 * Builds a fingerprint string from texts by collecting unique lowercase word n-grams (shingles)
 * and writing the hash of each one. computeFingerprint sorts the entries and looks up each entry's
 * text by its index. It then NFKC-normalizes, lowercases and splits that text into lines, rewrites
 * apostrophes, tokenizes, and adds n-grams to a set until maxShingles is reached. The clamped
 * ngramSize and hashBits set from the constructor control n-gram width and the hasher.
 */
package unnamed;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public final class TextFingerprinter {
    public final int maxShingles;
    public final int hashBits;
    public final int ngramSize;
    public final StringHasher hasher;

    public TextFingerprinter(int maxShingles, int hashBits, int ngramSize) {
        this.maxShingles = maxShingles;
        // Any hashBits outside 0..64 becomes 64; a value of 0 is kept as is.
        if (hashBits > 64 || hashBits < 0) {
            this.hashBits = 64;
        } else {
            this.hashBits = hashBits;
        }
        // Any ngramSize of zero or below becomes 1, so single words are used as shingles.
        if (ngramSize <= 0) {
            this.ngramSize = 1;
        } else {
            this.ngramSize = ngramSize;
        }
        this.hasher = new TruncatingHasher(this.hashBits);
    }

    public final String computeFingerprint(ArrayList<String> text, ArrayList<TextEntry> input) {
        // Sorts the caller's list in place, so the caller sees the new order afterwards.
        Collections.sort(input, new EntryComparator(this));
        HashSet<String> shingles = new HashSet<>();
        int entryIndex = 0;
        while (entryIndex < input.size()) {
            // Each entry points into text by index, so an index outside text throws.
            String txt = text.get(input.get(entryIndex).getIndex());
            String[] lines = Normalizer.normalize(txt, Normalizer.Form.NFKC).toLowerCase(Locale.US).split("\n");
            boolean limitReached = false;
            if (lines.length != 0) {
                int lineIndex = 0;
                while (lineIndex < lines.length) {
                    String line = lines[lineIndex];
                    // Detach a possessive "'s" from its word; every other apostrophe becomes a space.
                    if (line.indexOf("'") != -1) {
                        StringBuilder sb = new StringBuilder(line);
                        boolean changed = false;
                        // Starting at 1 and stopping before the last character means an apostrophe
                        // at either end of the line is left unchanged. For example, "john's car"
                        // becomes "john 's car" (pos then skips past the inserted space), "don't"
                        // becomes "don t", and "a 'b" becomes "a  b".
                        for (int pos = 1; pos + 2 <= sb.length(); pos++) {
                            if (sb.charAt(pos) == '\'') {
                                if (sb.charAt(pos - 1) == ' ') {
                                    sb.setCharAt(pos, ' ');
                                } else {
                                    int next = pos + 1;
                                    if ((sb.charAt(next) != 's' && sb.charAt(next) != 'S') || (next + 1 != sb.length() && sb.charAt(next + 1) != ' ')) {
                                        sb.setCharAt(pos, ' ');
                                    } else {
                                        sb.insert(pos, ' ');
                                        pos += 2;
                                    }
                                }
                                changed = true;
                            }
                        }
                        if (changed) {
                            line = sb.toString();
                        }
                    }
                    String[] tokens = Tokenizer.tokenize(line, true);
                    // A line with fewer tokens than ngramSize adds nothing.
                    if (tokens.length >= this.ngramSize) {
                        // Collect word n-grams of this line until the line ends or the shingle limit is hit.
                        int start = 0;
                        // For example, with ngramSize 2 and tokens a, b, c, this adds "a b" and "b
                        // c", then stops when start is 2 because that window is incomplete.
                        while (true) {
                            boolean complete = true;
                            if (start >= tokens.length) {
                                break;
                            }
                            String shingle = "";
                            for (int offset = 0; offset < this.ngramSize; offset++) {
                                if (start + offset >= tokens.length) {
                                    complete = false;
                                }
                            }
                            if (complete) {
                                for (int offset = 0; offset < this.ngramSize; offset++) {
                                    String token = tokens[start + offset];
                                    if (offset > 0) {
                                        shingle = shingle.concat(" ");
                                    }
                                    shingle = shingle.concat(token);
                                }
                                shingles.add(shingle);
                                // The limit is checked after each add. Duplicates don't grow the
                                // set, so only distinct shingles count. A limit of 1 or less stops
                                // right after the first shingle.
                                if (shingles.size() >= this.maxShingles) {
                                    break;
                                }
                                start++;
                            } else {
                                break;
                            }
                        }
                        if (shingles.size() >= this.maxShingles) {
                            limitReached = true;
                            break;
                        }
                    }
                    lineIndex++;
                }
            }
            if (limitReached) {
                break;
            }
            entryIndex++;
        }
        // Hashes are written in HashSet iteration order, not in text order.
        HashWriter writer = new HashWriter();
        Iterator<String> it = shingles.iterator();
        while (it.hasNext()) {
            try {
                writer.write(this.hasher.hash(it.next()));
            } catch (IOException e) {
                ClientLog.error("Error while writing hash to byteStream", e);
                // On a write failure, the hashes already written are still returned as the
                // fingerprint.
                break;
            }
        }
        return writer.toString();
    }
}
