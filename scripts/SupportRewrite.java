/*
 * Rewrites compiled classes in place: main walks the directory given as its only argument, skips
 * any class file whose bytes lack the android/support/ prefix, and passes the rest to rewrite,
 * which copies the class while applying MAP to each UTF-8 constant. The constant pool keeps its
 * entry count and order, so every index elsewhere in the class still points at the same entry.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * Points the android.support type names left in library class files at their androidx and material twins, by
 * rewriting the UTF-8 entries of each class file's constant pool. Usage: java SupportRewrite.java CLASSES_DIR
 */
public class SupportRewrite {
    /**
     * Pairs are applied in order to every UTF-8 constant, so the whole-class entries stand before
     * the package prefixes that would also match them; a ViewPager name is rewritten before the
     * v4/view/ prefix can see it.
     */
    static final String[][] MAP = {
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        List<Path> files = new ArrayList<>();
        try (var s = Files.walk(Paths.get(args[0]))) {
            s.filter(p -> p.toString().endsWith(".class")).forEach(files::add);
        }
        for (Path p : files) {
            byte[] in = Files.readAllBytes(p);
            // ISO-8859-1 maps each byte to one char, so this is a plain byte search for the ASCII
            // prefix; a file without it is not rewritten.
            if (!new String(in, "ISO-8859-1").contains("android/support/")) {
                continue;
            }
            Files.write(p, rewrite(in));
        }
    }

    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(bytes);
        // Magic number, then minor and major version, copied unchanged.
        w.writeInt(r.readInt());
        w.writeInt(r.readInt());
        int count = r.readUnsignedShort();
        w.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the modified UTF-8 with a two-byte length prefix
                    // that class files store, so a renamed entry gets its new length written.
                    String s = r.readUTF();
                    for (String[] m : MAP) {
                        s = s.replace(m[0], m[1]);
                    }
                    w.writeUTF(s);
                    break;
                case 5: case 6:
                    w.writeLong(r.readLong());
                    // Long and Double constants fill two pool slots, so the following index is
                    // skipped.
                    i++;
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    w.writeInt(r.readInt());
                    break;
                case 15:
                    w.writeByte(r.readUnsignedByte());
                    w.writeShort(r.readUnsignedShort());
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    w.writeShort(r.readUnsignedShort());
                    break;
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool is copied byte for byte.
        r.transferTo(w);
        w.flush();
        return bytes.toByteArray();
    }
}
