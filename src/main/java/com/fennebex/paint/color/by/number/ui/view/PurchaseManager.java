/*
 * Process-wide billing facade: Builder.build creates the single static instance, which wires a
 * LocalBillingDb, a BillingManager repository and a fixed thread pool. The constructor subscribes
 * to repository LiveData so subscription purchases are mirrored into the subPurchase table, in-app
 * purchases mark details as not purchasable, and product details are time-stamped, stored and
 * republished through detailsLiveData. VIP state follows the stored subscription count and is
 * judged by a PurchaseValidator. Callers read details through observeInAppDetails or
 * observeSubsDetails, which mix fresh cached rows with remote ones, and start purchases through
 * purchase. The database writes shown here are dispatched to the executor.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.android.billingclient.api.Purchase;
import com.billing.pay.db.LocalBillingDb;
import com.billing.pay.livedata.SingleMediatorLiveEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PurchaseManager {
    /**
     * Assigned by Builder.build; each build replaces it with a new manager.
     */
    public static PurchaseManager instance;
    /**
     * Copied from Builder.maxRecords (default 500) and passed as the timeout argument to
     * SkuLoadTracker.scheduleTimeout.
     */
    public int maxRecords;
    public final long cacheExpiryMillis;
    public final Executor executor;
    public final BillingManager repository;
    public final LocalBillingDb billingDb;
    /**
     * One mediator per product id known to the repository, filled by observeDetailsSources;
     * loadDetailsForSkus walks every entry.
     */
    public final Map<String, MutableLiveData<AugmentedSkuDetails>>  detailsLiveData;
    /**
     * True while the subscription table holds at least one row.
     */
    public boolean vip;
    /**
     * Either a DelegatingValidator around the builder's validator or a DefaultValidator.
     */
    public PurchaseValidator validator;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Fields without setters, such as debugMode, threadCount, cacheHours, validator and
     * autoRefresh, are public and assigned directly.
     */
    public static class Builder {
        public boolean debugMode;
        public int threadCount = 5;
        public int cacheHours = 24;
        public int maxRecords = 500;
        public List<String> productIds;
        public List<String> inAppIds;
        public List<String> subsIds;
        public PurchaseValidator validator;
        public PrimaryKeyProcessor primaryKeyProcessor;
        public boolean autoRefresh = true;

        public ErrorListener errorListener;

        public Builder() {
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setProductIds(String... productIds) {
            // Copying into an ArrayList gives a modifiable list detached from the varargs array.
            this.productIds = new ArrayList<>(Arrays.asList(productIds));
            return this;
        }

        public Builder setInAppIds(String... inAppIds) {
            this.inAppIds = new ArrayList<>(Arrays.asList(inAppIds));
            return this;
        }

        public Builder setSubsIds(String... subsIds) {
            this.subsIds = new ArrayList<>(Arrays.asList(subsIds));
            return this;
        }


        /**
         * Null id lists become empty lists, a missing primaryKeyProcessor throws, and every call
         * creates a new manager with its own thread pool and observers.
         */
        public void build(Context context) {
            if(inAppIds==null){
                inAppIds = new ArrayList<>();
            }
            if(productIds==null){
                productIds = new ArrayList<>();
            }
            if(subsIds==null){
                subsIds = new ArrayList<>();
            }
            if (primaryKeyProcessor == null) {
                throw new IllegalArgumentException("validProcessor cannot be null, please call primaryKey() or validProcessor()");
            }
            instance = new PurchaseManager(this, context);
        }

        public Builder setPrimaryKey(String primaryKey) {
            this.primaryKeyProcessor = new SingleKeyProcessor(primaryKey);
            return this;
        }



    }

    /**
     * Throws NullPointerException with the given message until build has run.
     */
    public static PurchaseManager getInstance() {
        return Objects.requireNonNull(instance, "Please initialize first call Builder.build()");
    }


    /**
     * Ignores both purchase lists and returns the VIP flag as given.
     */
    public static class DefaultValidator implements PurchaseValidator {

        @Override
        public boolean isPurchaseAllowed(boolean vip, List<Purchase> inAppPurchases, List<Purchase> subPurchases) {
            return vip;
        }
    }


    /**
     * Inner class because it reads repository at call time, so it works although it is created
     * before repository is assigned.
     */
    public class DelegatingValidator implements PurchaseValidator {

        public final PurchaseValidator delegate;

        public DelegatingValidator(PurchaseValidator validator) {
            this.delegate = validator;
        }

        @Override
        public boolean isPurchaseAllowed(boolean vip, List<Purchase> inAppPurchases, List<Purchase> subPurchases) {

            // The lists passed in are replaced by the current non-null values of the repository's
            // non-consumable and subscription LiveData; if iteration throws, the purchases
            // collected so far are still passed on.
            Map<String, MutableLiveData<Purchase>> inAppDataMap = repository.getNonConsumeLiveData();
            List<Purchase> inAppList = new ArrayList<>();
            try {
                for (MutableLiveData<Purchase> liveData : inAppDataMap.values()) {
                    Purchase purchase = liveData.getValue();
                    if (purchase != null) {
                        inAppList.add(purchase);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<Purchase> subList = new ArrayList<>();
            try {
                for (MutableLiveData<Purchase> liveData : repository.getSubPurchaseMap().values()) {
                    Purchase purchase = liveData.getValue();
                    if (purchase != null) {
                        subList.add(purchase);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this.delegate.isPurchaseAllowed(vip, inAppList, subList);
        }
    }

    /**
     * Bound to the activity lifecycle, so updates stop when the activity is destroyed.
     */
    public void observePurchases(FragmentActivity activity) {
        for (MutableLiveData<Purchase> liveData : repository.getNonConsumeLiveData().values()) {
            liveData.observe(activity, this::handlePurchaseUpdate);
        }
    }

    /**
     * A non-null purchase marks each of its products purchasable again on the executor; the
     * purchase is then handed to consumePurchases even when null, as a one-element list.
     */
    private void handlePurchaseUpdate(Purchase purchase) {
        if (purchase != null) {
            for (String productId : purchase.getProducts()) {
                executor.execute(() -> acknowledgePurchase(productId));
            }
        }
        repository.consumePurchases(Collections.singletonList(purchase));
    }

    private void acknowledgePurchase(String productId) {
        billingDb.augmentedSkuDetailsDao().setCanPurchase(productId, true);
    }

    /**
     * Same old and new id goes straight to observeSubscription. Otherwise the stored subscription
     * rows are read once: none posts null, exactly one posts that row, and more than one posts
     * nothing, so the purchase flow never starts.
     */
    public void purchase(FragmentActivity activity, @NonNull String productId, @NonNull String newProductId, PurchaseListener purchaseListener) {
        if (productId.equals(newProductId)) {
            repository.observeSubscription(activity, productId, purchaseListener);
            return;
        }
        LiveData<List<SubPurchase>> subPurchaseList = billingDb.subPurchaseDao().getAllSubPurchases();
        //只获取一次
        SingleMediatorLiveEvent<SubPurchase> liveEvent = new SingleMediatorLiveEvent<>();
        liveEvent.addSource(subPurchaseList, subList -> {
            if (subList == null || subList.size() == 0) {
                liveEvent.postValue(null);
            } else {
                if (subList.size() > 1) {
                    String _tag = "local has more than ";
                    String _msg = subList.size() + " sub purchase";
                } else {
                    SubPurchase oldPurchase = subList.get(0);
                    liveEvent.postValue(oldPurchase);
                }
            }
            // Dropping the source after its first value keeps later table changes from starting
            // another flow.
            liveEvent.removeSource(subPurchaseList);
        });

        liveEvent.observe(activity, subPurchase -> {
            startPurchaseFlow(productId, activity, newProductId, purchaseListener, subPurchase);
        });
    }

    /**
     * The old token is passed only when the stored subscription is for another product: stored "A"
     * with productId "B" passes A's token, stored "B" passes null.
     */
    private void startPurchaseFlow(@NonNull String productId, FragmentActivity activity, @NonNull String newProductId, PurchaseListener purchaseListener, SubPurchase subPurchase) {
        String oldPurchaseToken = null;
        if (subPurchase != null) {
            oldPurchaseToken = subPurchase.purchaseToken;
            if (subPurchase.productId.equals(productId)) {
                oldPurchaseToken = null;
            }
        }
        repository.observeSubscriptionUpdate(activity, productId, newProductId, oldPurchaseToken, purchaseListener);
    }

    /**
     * The rows of the given type are turned into a map keyed by product id; the first map triggers
     * loadDetailsForSkus, which removes this source, so only one snapshot is used.
     */
    public final void observeAugmentedSkuDetails(List<String> subIds, FragmentActivity activity, String type, Observer<List<AugmentedSkuDetails>> observer) {
        SingleMediatorLiveEvent<List<AugmentedSkuDetails>> liveEvent = new SingleMediatorLiveEvent<>();
        LiveData<Map<String, AugmentedSkuDetails>> augmentedDataMap = Transformations.map(billingDb.augmentedSkuDetailsDao().getAugmentSkuDetailsByType(type), list -> {
            Map<String, AugmentedSkuDetails> _map = new HashMap<>();
            String _tag = "find details from getAugmentSkuDetailsByType = ";
            String _msg = type;
            for (AugmentedSkuDetails details : list) {
                _map.put(details.productId, details);
            }
            return _map;
        });
        liveEvent.addSource(augmentedDataMap, detailMap -> loadDetailsForSkus(liveEvent, subIds, augmentedDataMap, detailMap));
        liveEvent.observe(activity, observer);
    }

    // Uses cached details where they are still fresh and waits for the remote source otherwise.
    private void loadDetailsForSkus(SingleMediatorLiveEvent<List<AugmentedSkuDetails>> liveEvent
            , List<String> skuList
            , LiveData<Map<String, AugmentedSkuDetails>> dataMap
            , Map<String, AugmentedSkuDetails> detailMap) {
        // No rows of this type and no connection posts null, so the observer learns nothing is
        // available.
        if (detailMap.values().size() == 0 && !repository.isConnected()) {
            liveEvent.postValue(null);
        } else {
            // Sized by every known product, not only those in skuList; the tracker is itself the
            // list posted to the observer.
            SkuLoadTracker tracker = new SkuLoadTracker(detailsLiveData.size());
            for (Map.Entry<String, MutableLiveData<AugmentedSkuDetails>> e : detailsLiveData.entrySet()) {
                String sku = e.getKey();
                if (skuList.contains(sku)) {
                    // Missing rows and rows past cacheExpiryMillis both come back null and are
                    // fetched from the repository.
                    AugmentedSkuDetails details = filterExpired(detailMap.get(sku));
                    if (details == null) {
                        String _tag = "load AugmentedSkuDetails from remote server ";
                        String _msg = sku;
                        MutableLiveData<AugmentedSkuDetails> liveData = e.getValue();
                        //超时
                        Runnable runnable = tracker.scheduleTimeout(() -> {
                            if (tracker.isComplete()) {
                                liveEvent.postValue(tracker);
                            }
                            liveEvent.removeSource(liveData);
                        }, maxRecords);
                        //根据 sku 查询本地数据库，没有就去谷歌
                        liveEvent.addSource(liveData, startData -> {
                            if (tracker.onLoaded(startData, runnable)) {
                                liveEvent.postValue(tracker);
                            }
                            liveEvent.removeSource(liveData);
                        });
                    } else {
                        String _tag = "load AugmentedSkuDetails from db ";
                        String _msg = sku;
                        // Fresh cached details are added without any remote call.
                        if (tracker.addDetails(details)) {
                            liveEvent.postValue(tracker);
                        }
                    }
                } else {
                    if (tracker.isComplete()) {
                        liveEvent.postValue(tracker);
                    }
                }
            }
        }
        // Later database changes no longer rerun this load.
        liveEvent.removeSource(dataMap);
    }

    public void observeInAppDetails(FragmentActivity activity, Observer<List<AugmentedSkuDetails>> observer) {
        observeAugmentedSkuDetails(repository.getInAppSkus(), activity, "inapp", observer);
    }

    public void observeSubsDetails(FragmentActivity activity, Observer<List<AugmentedSkuDetails>> observer) {
        observeAugmentedSkuDetails(repository.getSubsSkus(), activity, "subs", observer);
    }


    /**
     * Each mediator only listens to its source while it has an active observer, so updateDetails
     * runs only while a details request is subscribed.
     */
    public final void observeDetailsSources() {
        for (Map.Entry<String, MutableLiveData<ProductDetails>> entry : repository.getSkuDetailsLiveData().entrySet()) {
            LiveData<AugmentedSkuDetails> details = Transformations.map(entry.getValue(), AugmentedSkuDetails::fromSkuDetails);
            MediatorLiveData<AugmentedSkuDetails> result = new MediatorLiveData<>();
            result.addSource(details, input -> updateDetails(result, input));
            detailsLiveData.put(entry.getKey(), result);
        }
    }

    /**
     * Runs on an executor thread, so postAugmentedSkuDetails takes its background branch here.
     */
    private void publishDetails(MediatorLiveData<AugmentedSkuDetails> result, AugmentedSkuDetails input) {
        postAugmentedSkuDetails(result, input);
    }

    public void refreshPurchases() {
        repository.refreshPurchases();
    }



    /**
     * The timestamp is what filterExpired later compares; a non-null non-consumable purchase for
     * the product marks it not purchasable.
     */
    private void updateDetails(MediatorLiveData<AugmentedSkuDetails> data, AugmentedSkuDetails input) {
        input.refreshTime = System.currentTimeMillis();
        MutableLiveData<Purchase> dataList = repository.getNonConsumeLiveData().get(input.productId);
        if (dataList != null && dataList.getValue() != null) {
            input.canPurchase = false;
        }
        postAugmentedSkuDetails(data, input);
    }

    /**
     * observeForever keeps these subscriptions for the whole process, independent of any activity.
     */
    public final void observeInAppPurchases() {
        for (Map.Entry<String, MutableLiveData<Purchase>> e : repository.getNonConsumeLiveData().entrySet()) {
            e.getValue().observeForever(this::updateCanPurchaseAsync);
        }
    }

    /**
     * A non-null purchase inserts a row and null deletes that product's row, which drives the
     * subscription count behind vip and the rows read by purchase.
     */
    public final void observeSubPurchases() {
        for (Map.Entry<String, MutableLiveData<Purchase>> e : repository.getSubPurchaseMap().entrySet()) {
            String productID = e.getKey();
            e.getValue().observeForever(purchase -> saveSubPurchaseAsync(productID, purchase));
        }
    }

    private void saveSubPurchaseAsync(String productID, Purchase purchase) {
        executor.execute(() -> saveSubPurchase(purchase, productID));
    }

    private void saveSubPurchase(Purchase purchase, String productID) {
        SubPurchaseDao dao = billingDb.subPurchaseDao();
        {
            String _tag = "call back SubPurchase db : ";
            String _msg = " " + purchase + " productID = " + productID;
        }
        if (purchase != null) {
            dao.insert(SubPurchase.fromPurchase(purchase, productID));
        } else {
            dao.deleteByProductId(productID);
        }
    }

    // Database writes are moved off the main thread.
    public final void postAugmentedSkuDetails(MediatorLiveData<AugmentedSkuDetails> data, AugmentedSkuDetails input) {
        // On the main thread the call re-enters through publishDetails on the executor; elsewhere
        // a non-null input is stored and published with postValue, which may be called off the
        // main thread.
        if (isMainThread()) {
            executor.execute(() -> publishDetails(data, input));
        } else {
            if (input != null) {
                billingDb.augmentedSkuDetailsDao().insert(input);
                data.postValue(input);
            }
        }
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null and counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void updateCanPurchaseAsync(Purchase purchase) {
        executor.execute(() -> updateCanPurchase(purchase));
    }

    /**
     * Every product in the purchase is marked not purchasable.
     */
    private void updateCanPurchase(@NonNull Purchase purchase) {
        for (String productId : purchase.getProducts()) {
            {
                String _tag = "updateCanPurchase ";
                String _msg = " " + productId;
            }
            billingDb.augmentedSkuDetailsDao().setCanPurchase(productId, false);
        }
    }

    // Returns null when the cached details are older than the expiry time.
    public final AugmentedSkuDetails filterExpired(AugmentedSkuDetails details) {
        // With the default expiry of 1,440,000,000 ms, a row refreshed 1,000,000,000 ms ago is
        // kept; null input returns null.
        if (details != null && (System.currentTimeMillis() - details.refreshTime > cacheExpiryMillis)) {
            return null;
        }
        return details;
    }

    /**
     * Order matters: the executor exists before the repository that receives it, detailsLiveData
     * before observeDetailsSources fills it, and the repository before the three observe calls
     * read its maps.
     */
    public PurchaseManager(Builder builder, Context context) {
        if (builder.debugMode) {
            BillingInitializer.getInstance().init(context, null);
        }
        this.maxRecords = builder.maxRecords;
        // The first three factors multiply as int before widening; the default 24 gives 24 * 60 *
        // 1000 * 1000 = 1,440,000,000.
        this.cacheExpiryMillis = builder.cacheHours * 60 * 1000 * 1000L;
        this.executor = Executors.newFixedThreadPool(builder.threadCount);
        if (builder.validator != null) {
            this.validator = new DelegatingValidator(builder.validator);
        }
        if (validator == null) {
            this.validator = new DefaultValidator();
        }
        final Context contextBinding = context.getApplicationContext();
        // The activity tracker is registered only when the application context is an Application.
        if (contextBinding instanceof Application) {
            final Application application = (Application) contextBinding;
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        this.billingDb = LocalBillingDb.getInstance(contextBinding);
        MediatorLiveData<Boolean> isVip = new MediatorLiveData<>();
        // Two stored rows give true, zero give false, and a null count is skipped.
        isVip.addSource(billingDb.subPurchaseDao().getSubCount(), subCount -> {
            if (subCount != null) {
                String _tag = "sub count = ";
                String _msg = subCount + "";
                isVip.postValue(subCount > 0);
            }
        });
        // observeForever keeps the mediator active so the count is tracked; LiveData requires this
        // call on the main thread, so build must run there.
        isVip.observeForever(this::updateVipState);


        this.detailsLiveData = new HashMap<>();
        this.repository = new BillingManager(contextBinding
                , builder.subsIds
                , builder.inAppIds
                , builder.productIds
                , builder.primaryKeyProcessor
                , builder.errorListener
                , executor, builder.autoRefresh);
        observeSubPurchases();
        observeDetailsSources();
        observeInAppPurchases();
    }

    private void updateVipState(Boolean vip) {
        // A null value counts as not VIP.
        this.vip = vip != null && vip;
        String _tag = "user Vip is = ";
        String _msg = "" + this.vip;
    }

    public boolean isValidVip() {
        // The null lists reach DefaultValidator unchanged, while DelegatingValidator swaps in the
        // current purchases.
        return validator.isPurchaseAllowed(vip, null, null);
    }
}
