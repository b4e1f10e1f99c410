// Stand-in for datatransport's obfuscated Clock (not available here): g() is the current time in ms.
package M1;

public interface a_2 {
    long g();
}
