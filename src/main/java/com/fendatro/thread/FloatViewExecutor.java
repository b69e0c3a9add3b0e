/*
 * Runs background work on one shared single-thread executor, so submitted tasks run one at a time
 * in submission order. setMaxIdState uses it to load the cached MaxIdAccount list, replace the
 * current user's wrapper with the same max id and the given unread flag, and write the whole list
 * back.
 */
package com.fendatro.thread;

import android.app.Application;

import com.fendatro.SDK;
import com.fendatro.basecommonlibrary.model.MaxIdAccount;
import com.fendatro.basecommonlibrary.util.MaxIdFileUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FloatViewExecutor {
  /**
   * One worker thread means two setMaxIdState calls cannot interleave their read-modify-write of
   * the cache.
   */
  static ExecutorService service = Executors.newSingleThreadExecutor();

  public static void invoke(Runnable runnable) {
    service.execute(runnable);
  }



  public static void setMaxIdState(final boolean FLAG_UNREAD) {
    invoke(new Runnable() {
      @Override public void run() {
        MaxIdAccount maxIdAccount;
        MaxIdAccount.MaxIdWraper wraper;
        final Application app = SDK.getInstance().getApplication();
        String userName = SDK.getInstance().getUser().getUsername();
        List<MaxIdAccount> maxIdAccountList = MaxIdFileUtil.getInfoFormCache(app);
        // Only the first account whose name equals the current username is updated, then the loop
        // stops.
        for (int i = 0; i < maxIdAccountList.size(); i++) {
          maxIdAccount = maxIdAccountList.get(i);
          if (maxIdAccount.getAccount().equals(userName)) {
            String max_idGet = "";
            // If reading the old wrapper or writing the cache throws, for example on a null
            // wrapper, the trace is printed and nothing is saved.
            try {
              max_idGet = maxIdAccount.getMaxIdWraper().getMax_id();
              wraper = new MaxIdAccount.MaxIdWraper(max_idGet, FLAG_UNREAD);
              maxIdAccount.setMaxIdWraper(wraper);
              MaxIdFileUtil.putMax_id(app, maxIdAccountList);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          }
        }
      }
    });
  }
}
