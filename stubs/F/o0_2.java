// Stand-in for an obfuscated datatransport component piece (not available here); only the field type is used.
package F;

public final class o0_2 {
}
