package com.galnorio.ebobirthday.longjobs;

/**
 * Splits one line into columns on a delimiter string that may be several characters long. Quoted
 * fields are supported, and a doubled quote inside quotes yields one quote. For example,
 * a,"b""c",d with "," gives a, then b"c, then d.
 */
public class LineParser {
    private final String line;
    private final String delimiter;
    private final int lineLen;

    private int position;

    public LineParser(String line, String delimiter) {
        this.line = line;
        this.delimiter = delimiter;
        this.lineLen = line.length();

        position = 0;
    }

    /**
     * position never passes lineLen, so this matches the null return of getNextColumn. A trailing
     * delimiter gives no final empty column: "a," yields only "a".
     */
    public boolean isEof() {
        return position >= lineLen;
    }

    public String getNextColumn() {
        if (position == lineLen) {
            return null;
        }

        // If the first character in the string is not a quote character, then there is only
        // a single format to handle: one in which the field is guaranteed not to contain a quote
        // character.

        if (line.charAt(position) != '"') {
            int nextDelim = line.indexOf(delimiter, position);

            if (nextDelim == -1) {
                int origPos = position;

                position = lineLen;

                return line.substring(origPos);
            }

            int origPos = position;

            // Skips the whole delimiter, not just one character.
            position = nextDelim + delimiter.length();

            return line.substring(origPos, nextDelim);
        }

        // Otherwise, the more difficult format was encountered. Find all quotes (there should be
        // at least two). The algorithm is this:
        // 1. Create a StringBuilder.
        // 2. While there are quotes in the string:
        //    A. Append the current string before the next quote.
        //    B. If the next quote starts a *pair* of quotes, then append a single quote.
        //       B-1. Advance position twice.
        //       B-2. CONTINUE
        //    C. Advance position to character immediately after quote.
        //    D. Exit loop.
        // 3. If "position" is less than length:
        //    A. Locate next delimiter (greedily if cannot be found).
        //    B. Append all characters between position and next delimiter.
        //    C. Advance position past the next delimiter
        // 4. Return result.

        StringBuilder fieldBuf = new StringBuilder(/*init_size=*/ 64);

        position++; // skip the leading '"'

        // Only a doubled quote repeats the loop; every other path breaks after one pass.
        while (position <= lineLen) {
            int nextQuote = line.indexOf('\"', position);

            // No next quote. Terminate!
            if (nextQuote == -1) {
                // An unclosed quote takes the rest of the line as the field, so "abc with no
                // closing quote gives abc.
                fieldBuf.append(line.substring(position));
                position = lineLen;
                break;
            }

            // Append everything up to, but not including, the next quote. Then advance to the
            // character immediately after quote.
            fieldBuf.append(line.substring(position, nextQuote));
            position = nextQuote + 1;

            // Does this pair of quotes map to a single quote? If so, then append a single quote,
            // and advance to the next character.
            if (position < lineLen && line.charAt(position) == '"') {
                fieldBuf.append('"');
                position++;
                continue;
            }

            // The quoted part is done. Append anything up to the next delimiter and skip past it.
            if (position < lineLen) {
                int nextDelim = line.indexOf(delimiter, position);

                // The usual case is a delimiter straight after the closing quote.
                if (nextDelim == position) {
                    position += delimiter.length();
                } else if (nextDelim != -1) {
                    // Text between the closing quote and the delimiter is kept, so "ab"cd, gives
                    // abcd.
                    fieldBuf.append(line.substring(position, nextDelim));
                    position = nextDelim + delimiter.length();
                } else {
                    fieldBuf.append(line.substring(position));
                    position = lineLen;
                    break;
                }
            }

            // The field is complete.
            break;
        }

        // A quoted empty field "" returns an empty string, not null.
        return fieldBuf.toString();
    }
}
