// Stand-in for Minecraft 1.20.1 (host game): SNBT reader for item tags typed in commands ({k:v}, [..], [I;..], 1b/1s/1L/1f/1d, "text").
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    private final StringReader reader;

    public TagParser(StringReader reader) { this.reader = reader; }

    public CompoundTag readStruct() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipWs();
        while (reader.canRead() && reader.peek() != '}') {
            int start = reader.getCursor();
            String key = readString();
            if (key.isEmpty()) { reader.setCursor(start); throw CommandSyntaxException.at(reader, "Expected key"); }
            expect(':');
            tag.put(key, readValue());
            if (!next()) break;
        }
        expect('}');
        return tag;
    }

    private Tag readValue() throws CommandSyntaxException {
        skipWs();
        if (!reader.canRead()) throw CommandSyntaxException.at(reader, "Expected value");
        char c = reader.peek();
        if (c == '{') return readStruct();
        if (c == '[') return readList();
        if (c == '"' || c == '\'') return StringTag.valueOf(readString());
        // An empty unquoted value, as in {a:}, gives an empty string tag here, whereas vanilla
        // throws an expected-value error.
        return type(readString());
    }

    private Tag readList() throws CommandSyntaxException {
        expect('[');
        // Only [I; arrays are read; vanilla also reads [B; and [L; arrays, which here fail at the
        // ';'.
        if (reader.canRead(2) && reader.peek() == 'I' && reader.getString().charAt(reader.getCursor() + 1) == ';') {
            reader.skip(); reader.skip();
            java.util.List<Integer> ints = new java.util.ArrayList<>();
            skipWs();
            while (reader.canRead() && reader.peek() != ']') {
                if (!(readValue() instanceof IntTag i)) throw CommandSyntaxException.at(reader, "Expected int");
                ints.add(i.getAsInt());
                if (!next()) break;
            }
            expect(']');
            return new IntArrayTag(ints.stream().mapToInt(Integer::intValue).toArray());
        }
        ListTag list = new ListTag();
        skipWs();
        while (reader.canRead() && reader.peek() != ']') {
            int start = reader.getCursor();
            try { list.add(readValue()); } catch (UnsupportedOperationException e) {
                reader.setCursor(start); throw CommandSyntaxException.at(reader, "Can't insert into list: mixed types");
            }
            if (!next()) break;
        }
        expect(']');
        return list;
    }

    private static Tag type(String s) {
        try {
            if (s.matches("[-+]?\\d+[bB]")) return ByteTag.valueOf(Byte.parseByte(s.substring(0, s.length() - 1)));
            if (s.matches("[-+]?\\d+[sS]")) return ShortTag.valueOf(Short.parseShort(s.substring(0, s.length() - 1)));
            if (s.matches("[-+]?\\d+[lL]")) return LongTag.valueOf(Long.parseLong(s.substring(0, s.length() - 1)));
            if (s.matches("[-+]?\\d+")) return IntTag.valueOf(Integer.parseInt(s));
            // Exponents such as 1.5e3f or 1e3d are not matched and read as strings here, though
            // vanilla parses them as numbers.
            if (s.matches("[-+]?(\\d+\\.?|\\d*\\.\\d+)[fF]")) return FloatTag.valueOf(Float.parseFloat(s));
            if (s.matches("[-+]?(\\d+\\.?|\\d*\\.\\d+)[dD]?")) return DoubleTag.valueOf(Double.parseDouble(s));
        } catch (NumberFormatException ignored) {}
        if (s.equalsIgnoreCase("true")) return ByteTag.valueOf(true);
        if (s.equalsIgnoreCase("false")) return ByteTag.valueOf(false);
        return StringTag.valueOf(s);
    }

    private String readString() throws CommandSyntaxException {
        skipWs();
        if (!reader.canRead() || (reader.peek() != '"' && reader.peek() != '\'')) return reader.readUnquotedString();
        char quote = reader.read();
        StringBuilder sb = new StringBuilder();
        while (reader.canRead()) {
            char c = reader.read();
            // Any escaped character is kept here, while Brigadier throws on escapes other than the
            // quote or the backslash.
            if (c == '\\' && reader.canRead()) sb.append(reader.read());
            else if (c == quote) return sb.toString();
            else sb.append(c);
        }
        throw CommandSyntaxException.at(reader, "Unclosed quoted string");
    }

    private boolean next() {
        skipWs();
        if (reader.canRead() && reader.peek() == ',') { reader.skip(); skipWs(); return true; }
        return false;
    }

    private void expect(char c) throws CommandSyntaxException {
        skipWs();
        if (!reader.canRead() || reader.peek() != c) throw CommandSyntaxException.at(reader, "Expected '" + c + "'");
        reader.skip();
    }

    private void skipWs() { while (reader.canRead() && Character.isWhitespace(reader.peek())) reader.skip(); }
}
