// Stand-in for datatransport's obfuscated Transformer (not available here): turns a payload into bytes.
package C1;

public interface d_2 {
    Object apply(Object payload);
}
