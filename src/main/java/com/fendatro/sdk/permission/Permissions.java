/*
 * Requests Android runtime permissions through a headless PermissionsFragment, which is found or
 * added under a fixed tag on the given FragmentManager, so Permissions objects built on the same
 * manager share one fragment. ensureEach sorts each name as granted, revoked or still to ask and
 * reports the first two through the observer's onNext. It then either finishes with onGranted or
 * onDenied plus onComplete, or hands the names still to ask to the fragment. The fragment is
 * created on first use, not in the constructor.
 */
package com.fendatro.sdk.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Permissions {
  private static final String TAG = "tanwan";
  /**
   * Set by the constructors; the Fragment constructor sets it only on API 17 and up, where child
   * fragment managers exist.
   */
  Lazy<PermissionsFragment> mPermissionsFragment;
  public Permissions(Activity activity) {
    mPermissionsFragment = getLazySingleton(activity.getFragmentManager());
  }

  public Permissions(Fragment fragment) {
    if (isJellyBeanMR1()) {
      mPermissionsFragment = getLazySingleton(fragment.getChildFragmentManager());
    }
  }
  /**
   * @param permissions 权限集合
   */
  public void ensureEach( PermissionsObserver observer,  String... permissions) {
      requestImplementation(observer,permissions);
  }

  /**
   * Below API 23 it returns without calling the observer at all. Example: A granted and B revoked
   * gives onNext(A, true), onNext(B, false), then onDenied and onComplete("B"), since nothing was
   * left to request; onComplete receives the comma-joined names that were not granted.
   */
  private void requestImplementation(PermissionsObserver PermissionsObserver,final String... permissions) {
      if (!isMarshMallow()) { // 6.0 以下永久授权
        return ;
      }

      // 未传入申请的权限
      if (permissions == null || permissions.length == 0) {
        return ;
      }
      // The observer is registered on the fragment before any request is made, so the fragment
      // already holds it when requestPermissions runs.
      mPermissionsFragment.get().setOnPermissionCallback(PermissionsObserver);
      List<String> unrequestedPermissions = new ArrayList<>();
      boolean isAllGranted = true;
      StringBuilder builder=new StringBuilder();
      for (String permission : permissions) {
        mPermissionsFragment.get().log("Requesting permission " + permission);
        if (isGranted(permission)) {
          // 已经授权的权限直接回调，继续判断下一个
          Permission permissionn=new Permission(permission,true,false);
          PermissionsObserver.onNext(permissionn);
          continue;
        }
        if (builder.length() == 0) {
          builder.append(permission);
        } else {
          builder.append(",").append(permission);
        }
        isAllGranted = false;

        if (isRevoked(permission)) {
          mPermissionsFragment.get().log("Requesting permission isRevoked" + permission);
          PermissionsObserver.onNext(new Permission(permission, false, false));
          continue;
        }

        // Only request permission if the permission hasn't been requested yet.
        if (!mPermissionsFragment.get().containsPermission(permission)) {
          unrequestedPermissions.add(permission);
          mPermissionsFragment.get().addPermission(permission);
        }
      }


      // Reached when every name was granted, revoked or already tracked; the summary callbacks
      // fire only on this path.
      if (unrequestedPermissions.isEmpty()) {
        if (isAllGranted) {
          PermissionsObserver.onGranted();
        } else {
          PermissionsObserver.onDenied();
        }
        PermissionsObserver.onComplete(builder.toString());
      } else {
        requestPermissionsFromFragment(unrequestedPermissions.toArray(new String[] {}));
      }
  }
  private void requestPermissionsFromFragment(String[] permissions) {
    if (!isMarshMallow()) {
      return;
    }
    if (mPermissionsFragment != null) {
      mPermissionsFragment.get().log("requestPermissionsFromFragment " + TextUtils.join(", ", permissions));
      mPermissionsFragment.get().requestPermissions(permissions);
    }
  }
  /**
   * get() is synchronized so concurrent first calls create or look up the fragment once, and
   * logging is switched on for it.
   */
  private Lazy<PermissionsFragment> getLazySingleton(final FragmentManager fragmentManager) {
    return new Lazy<PermissionsFragment>() {
      private PermissionsFragment permissionsFragment;
      @Override
      public synchronized PermissionsFragment get() {
        if (permissionsFragment == null) {
          permissionsFragment = getPermissionsFragment(fragmentManager);
          permissionsFragment.setLogging(true);
        }

        return permissionsFragment;
      }
    };
  }
  /**
   * Reuses the fragment under TAG if one exists. A new one is committed synchronously (commitNow
   * on API 24 and up, otherwise commit plus executePendingTransactions), so it is attached before
   * use and a later findFragmentByTag finds it instead of adding a duplicate; the state-loss
   * variants let this run after onSaveInstanceState.
   */
  private PermissionsFragment getPermissionsFragment(final FragmentManager fragmentManager) {
    PermissionsFragment permissionsFragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
    boolean isNewInstance = permissionsFragment == null;
    if (isNewInstance) {
      permissionsFragment = new PermissionsFragment();
      FragmentTransaction transaction = fragmentManager
          .beginTransaction()
          .add(permissionsFragment, TAG);

      if (isNougat()) {
        transaction.commitNowAllowingStateLoss();
      } else {
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
      }
    }
    return permissionsFragment;

  }


  /**
   * Below API 23 every permission counts as granted and none as revoked.
   */
  public boolean isGranted(String permission) {
    return !isMarshMallow() || mPermissionsFragment.get().isGranted(permission);
  }


  public boolean isRevoked(String permission) {
    return isMarshMallow() && mPermissionsFragment.get().isRevoked(permission);
  }


  boolean isMarshMallow() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }
  private boolean isNougat() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }
  private boolean isJellyBeanMR1() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
  }

  @FunctionalInterface
  public interface Lazy<V> {
    V get();
  }
}
