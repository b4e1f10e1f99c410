// Stand-in for datatransport's obfuscated Scheduler interface (not available here).
package I1;

public interface c_2 {
}
