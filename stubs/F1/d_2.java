// Stand-in for datatransport's obfuscated Destination interface (not available here).
package F1;

public interface d_2 {
}
