// Stand-in for an obfuscated Flutter io.flutter.view interface (v) that DelegatingAdapter implements;
// no member of it is used here.
package io.flutter.view;

public interface v_2 {
}
