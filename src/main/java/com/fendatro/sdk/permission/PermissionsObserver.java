/*
 * Callbacks for per-permission results, the overall outcome, and a summary.
 */
package com.fendatro.sdk.permission;

public interface PermissionsObserver {
  void onNext(Permission permission);
  void onComplete(String permis);
  void  onDenied();
  void  onGranted();
}
