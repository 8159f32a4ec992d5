/*
 * Stand-in for top.zibin.luban CompressionPredicate (outside library, not served here):
 * decides whether the picture at a path should be compressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    // false: the file is handed back as it is
    boolean apply(String path);
}
