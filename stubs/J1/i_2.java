// Stand-in for datatransport's obfuscated uploader (not available here): the runtime only keeps it; uploading is not part of this code base.
package J1;

public final class i_2 {
}
