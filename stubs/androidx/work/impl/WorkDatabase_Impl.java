// Stand-in for WorkManager's Room-generated WorkDatabase_Impl (shipped only as an AAR, not
// available here): only its type is used.
package androidx.work.impl;

public class WorkDatabase_Impl {
}
