/*
 * Declares the purchase database with abstract accessors for three DAOs and one shared instance.
 * Callers reach it through provider.getDatabase, which builds the concrete database once from the
 * application context under the file name purchase_db and returns that same object on every later
 * call.
 */
package app.selralia.mouseripple.billing.localdb;

import android.content.Context;

import c1.b0_2;
import c1.e0_2;

import dao.AugmentedSkuDao;
import dao.NoAdsDao;
import dao.PurchaseDao;

public abstract class LocalBillingDb extends e0_2 {
  public static volatile LocalBillingDb instance = null;
  public static final Provider provider = new Provider();

  public static final class Provider {
    /** Get an instance of LocalBillingDb, creating the instance if necessary. */
    public LocalBillingDb getDatabase(Context context) {
      // The volatile field is read into a local so the common path takes no lock. The second read
      // inside the lock stops two threads that both saw null from each building a database.
      LocalBillingDb result = instance;
      if (result == null) {
        synchronized (this) {
          result = instance;
          if (result == null) {
            e0_2.a_2 builder =
                b0_2.a(context.getApplicationContext(), LocalBillingDb.class, "purchase_db");
            // fall back to destructive migration
            builder.i = false;
            builder.j = true;
            result = instance = (LocalBillingDb) builder.b();
          }
        }
      }
      return result;
    }
  }

  public abstract PurchaseDao purchaseDao();

  public abstract AugmentedSkuDao augmentedSkuDao();

  public abstract NoAdsDao noAdsDao();
}
