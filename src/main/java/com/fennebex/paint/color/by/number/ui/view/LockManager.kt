/*
 * Tracks which items a user has unlocked through rewarded ads, and keeps a lock data file and its
 * version file under the app's files directory in step with bundled assets and a server.
 * initializeWithListener must run first: it sets the base path and controller, falls back to the
 * assets when the stored version file is missing or older, and otherwise asks the server for a
 * newer version. It then parses the lock file into lockData, loads the unlocked list and reports
 * to the error or success callback on the main thread. unlock and registerWatchListener pass an
 * item to the controller's ad flow, and a fully watched ad appends that item to the unlocked list
 * and rewrites the clicked file on an io thread. isUnlocked reads the in-memory list, and
 * topActivity reads a registry of activities filled by the lifecycle callbacks.
 */
package com.fennebex.paint.color.by.number.ui.view

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.calvofen.lock.common.LockActivityLifecycle
import com.calvofen.lock.common.LockApi
import com.calvofen.lock.common.LockData
import com.calvofen.lock.common.LockGsonUtils
import com.calvofen.lock.common.LockPre
import com.calvofen.lock.common.OnAdRewardWatchListener
import com.calvofen.lock.common.Version
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.lang.reflect.Type
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

// LockGsonUtils and LockPre are Java: their Companion is a static field, which Kotlin reads only as a value
private val gsonUtils: LockGsonUtils.Companion = LockGsonUtils.Companion
/**
 * Used only to init the preferences singleton with the context during initialization.
 */
private val lockPre: LockPre.Companion = LockPre.Companion
/**
 * Thin forwards to the LockGsonUtils companion so the rest of the file calls them as plain
 * functions; callers cover null parse results with ?: 0 fallbacks or a nullDataCode emission.
 */
private fun fileToString(file: File) = gsonUtils.fileToString(file)
private fun instreamToString(ins: InputStream) = gsonUtils.instreamToString(ins)
private fun stringToFile(str: String, file: File) = gsonUtils.stringToFile(str, file)
private fun <T> parseFromFile(file: File, tClass: Class<T>): T? = gsonUtils.parseFromFile(file, tClass)
private fun <T> parseFromFile(file: File, type: Type): T? = gsonUtils.parseFromFile(file, type)
private fun <T> parseFromJson(json: String?, tClass: Class<T>): T? = gsonUtils.parseFromJson(json, tClass)

/**
 * T is the type of an unlockable item and K the parsed lock data type stored in lockData.
 */
class LockManager<T, K : LockData<T>> {
    // Serves both as the local subdirectory under filesDir and as the path prefix of server
    // requests.
    private val dirName = "lock"
    // A version file downloaded from the server is kept under its name plus this suffix until the
    // matching lock file has been fetched.
    private val tempSuffix = "_temp"
    // Holds the unlocked items as a JSON list; it is created empty on the first load.
    private val clickedFileName = "lockClicked"

    // Assigned only in initializeWithListener, and only when at least one lock file name is
    // configured.
    private lateinit var mBasePath: String
    // Keeps the Java getter name getLockConfigure for Java callers.
    @get:JvmName("getLockConfigure")
    lateinit var mLockConfigure: LockConfigure<T>
    // Assigned on the main thread once the lock file has been parsed to a non-null value.
    var lockData: K? = null

    // Returns the first entry of the registry that LockActivityLifecycle maintains, or null while
    // it is empty or when initialization was given a non-Application context.
    val topActivity: Activity?
        get() = if (mActivityContainer.isEmpty()) null else mActivityContainer[0]
    // Stays null until loadUnlockedItems runs; while it is null, isUnlocked answers false and
    // persistUnlockedItem adds nothing.
    var unlockedItems: MutableList<T>? = null
    lateinit var mLockFunction: LockController<T, K>
    // Wrapped as a synchronized list because the lifecycle callbacks write to it while topActivity
    // reads it.
    private val mActivityContainer: MutableList<Activity> = Collections.synchronizedList(LinkedList())

    // These status codes travel through the initialization chain; the last flatMap there drops
    // codes 1 to 3 and only emits nullDataCode when parsing yields null, so that is the code the
    // error callback receives.
    private val noUpdateCode = 1
    private val downloadedCode = 2
    private val cachedCode = 3
    private val errorCode = -1
    private val nullDataCode = -2

    // Runs the full initialization with no-op error and success callbacks.
    fun initialize(context: Context, lockConfigure: LockConfigure<T>) {
        initializeWithListener(context ,lockConfigure)
    }
    // Maps each ad listener event to one lambda; the success lambda runs only after the item has
    // been persisted, on the main thread.
    @Synchronized
    fun registerWatchListener(item: T,
                              success: () -> Any,
                              notFinishedWatch: () -> Any = {},
                              adWatch: () -> Any = {},
                              watchShow: () -> Any = {},
                              loadShow: () -> Any = {}) {
        mLockFunction.showWatchAd(object : OnAdRewardWatchListener<T> {
            override fun getLockItem(): T {
                return item
            }
            override fun onAdFinishWatched() {
                // Persisting happens off the main thread, so success is deferred until
                // addItemAsync emits.
                addItemAsync(item) {
                    success()
                }
            }
            override fun onAdOpen() {
                adWatch()
            }
            override fun onAdNotFinishWatched() {
                notFinishedWatch()
            }
            override fun watchShow() {
                watchShow.invoke()
            }
            override fun loadShow() {
                loadShow.invoke()
            }
        })
    }

    // Adapts an UnlockCallback to the lambda form, with each overridable method mapped to the
    // matching event.
    @Synchronized
    fun unlock(item: T, unLockCallBack: UnlockCallback){
        registerWatchListener(
                item,
                {
                    unLockCallBack.success()
                },
                {
                    unLockCallBack.notFinishedWatch()
                },
                {
                    unLockCallBack.adWatch()
                },
                {
                    unLockCallBack.watchShow()
                },
                {
                    unLockCallBack.loadShow()
                }
        )
    }

    // Every method defaults to a no-op, so callers override only the events they handle.
    abstract class UnlockCallback {
        open fun success() {}
        open fun notFinishedWatch(){}
        open fun adWatch(){}
        open fun watchShow(){}
        open fun loadShow(){}
    }

    @Synchronized
    fun loadUnlockedItems() {
        // On the first run the file is created with an empty JSON list; on later runs its contents
        // replace unlockedItems, unless fileToString returns null, in which case the current list
        // is kept.
        val clicked = File("$mBasePath/$clickedFileName")
        if (!clicked.exists()) {
            clicked.createNewFile()
            val list: MutableList<T> = ArrayList()
            unlockedItems = list
            val unlockedItemsJson = Gson().toJson(this.unlockedItems)
            stringToFile(unlockedItemsJson, clicked)
        } else{
            fileToString(clicked)?.also {
                unlockedItems = Gson().fromJson(it, StringListTypeToken().type)
            }
        }
    }

    private class StringListTypeToken : TypeToken<List<String?>>()

    private fun copyAssetToFile(context: Context, fileName: String) {
        val outFile = File("$mBasePath/$fileName")
        /**
         * An existing file is never overwritten. Copy errors are only logged, and a partly written
         * file is removed.
         */
        if (outFile.exists()) return
        try {
            val am = context.assets
            am.open(fileName).use { inputStream ->
                FileOutputStream(outFile).use { outs: OutputStream ->
                    inputStream.copyTo(outs)
                }
            }
        } catch (e: Exception) {
            // A partly written file is removed so a later run copies it again
            outFile.delete()
            e.printStackTrace()
        }
    }

    // Promotes the temp version file to the real name; the old file is deleted first so the rename
    // has no existing target, and the rename result is not checked.
    private fun replaceWithTemp(fileName: String) {
        try {
            val outFile = File("$mBasePath/$fileName")
            outFile.delete()
            val tempFile = File(outFile.path + tempSuffix)
            tempFile.renameTo(outFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Makes two requests: it fetches the server version file, and only when that version is higher
    // does it fetch the lock file. For example, local 3 and server 4 downloads both and emits
    // downloadedCode, while local 4 and server 4 emits cachedCode. A missing or unparsable version
    // counts as 0, and an empty url emits noUpdateCode without any request.
    private fun downloadLockFile(context: Context, url: String?, lockFileName: String, lockInfo: String): Observable<Int> {
        if (TextUtils.isEmpty(url)) return Observable.just(noUpdateCode)
        val okHttpClient = OkHttpClient.Builder()
        okHttpClient.connectTimeout(15, TimeUnit.SECONDS)
        okHttpClient.readTimeout(15, TimeUnit.SECONDS)
        okHttpClient.writeTimeout(15, TimeUnit.SECONDS)
        okHttpClient.addNetworkInterceptor(CacheNetworkInterceptor())
        // Responses pass through CacheNetworkInterceptor and a 10 MiB disk cache in the app cache
        // directory.
        okHttpClient.cache(Cache(File(context.cacheDir, "http_lock_cache"), (10 * 1024 * 1024).toLong()))
        // Retrofit rejects a base url whose path does not end with a slash, so serverUrl must end
        // with one.
        val builder = Retrofit.Builder().baseUrl(url).client(okHttpClient.build())
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val retrofit = builder.build()
        val lockApi = retrofit.create(LockApi::class.java)
        return lockApi.downLoadFile("$dirName/$lockInfo")!!
                .flatMap { responseBody ->
                    val lockV = parseFromFile(File(mBasePath, lockInfo), Version::class.java)
                    val json = instreamToString(responseBody.byteStream())
                    val newV = parseFromJson(json, Version::class.java)
                    // only fetch the lock file when the server version is newer than the local one
                    if ((newV?.version ?: 0) > (lockV?.version ?: 0)) {
                        // The new version is written to the temp file and not over the real one,
                        // so the stored version advances only together with the downloaded lock
                        // file.
                        stringToFile(json!!, File("$mBasePath/$lockInfo$tempSuffix"))
                        lockApi.downLoadFile("$dirName/$lockFileName")!!
                    } else {
                        // Wrapping the body marks the no-download case for the next step, which
                        // checks for this type.
                        Observable.just<ResponseBody>(DelegatingResponseBody(responseBody))
                    }
                }
                .flatMap { responseBody ->
                    if (responseBody is DelegatingResponseBody) {
                        Observable.just(cachedCode)
                    } else {
                        // The version file is promoted before the lock content is written.
                        replaceWithTemp(lockInfo)
                        val content = instreamToString(responseBody.byteStream())
                        val file = File("$mBasePath/$lockFileName")
                        stringToFile(content!!, file)
                        Observable.just(downloadedCode)
                    }
                }
    }

    // A null item runs the callback at once. Otherwise the item is persisted on an io thread and
    // the callback runs on the main thread.
    private fun addItemAsync(item: T?, lb: () -> Any) {
        if (item == null) {
            lb()
            return
        }
        Observable.create { e: ObservableEmitter<Boolean> ->
            persistUnlockedItem(item, e)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { lb() }
                .subscribe()
    }

    @Synchronized
    fun isUnlocked(item: T): Boolean = unlockedItems?.contains(item) ?: false

    fun initializeWithListener(context: Context, lockConfigure: LockConfigure<T>, error: (Int) -> Any = {}, success:  () -> Any = {}) {
        // Activity tracking is registered only for an Application context.
        if (context is Application) context.registerActivityLifecycleCallbacks(LockActivityLifecycle(mActivityContainer))
        this.mLockConfigure = lockConfigure
        // The controller is created before the early return, so unlock works even when no lock
        // files are configured.
        mLockFunction = RewardLockController(context, lockConfigure.lockKey , this)
        // With both file names null, success fires synchronously and neither the base path nor the
        // preferences are set up.
        if (lockConfigure.versionFileName == null && lockConfigure.lockFileName == null) {
            success()
            return
        }
        lockPre.getInstance().init(context)
        mBasePath = "${context.filesDir}/$dirName"
        // emits true when the local files are current, false after restoring them from the assets
        Observable.create { emitterInner: ObservableEmitter<Boolean> ->
            val dir = File(mBasePath)
            if (!dir.exists()) dir.mkdirs()
            val versionFile = File("$mBasePath/${lockConfigure.versionFileName}")
            if (!versionFile.exists()) {
                copyAssetToFile(context, lockConfigure.lockFileName!!)
                copyAssetToFile(context, lockConfigure.versionFileName!!)
                emitterInner.onNext(false)
            } else {
                val lockV = parseFromFile(versionFile, Version::class.java)
                // Compares the bundled version with the stored one, treating a missing value as 0;
                // for example, asset 5 against stored 2 takes the false branch and skips the
                // server.
                val assetV = parseFromJson(instreamToString(context.assets.open(lockConfigure.versionFileName!!)), Version::class.java)
                if ((assetV?.version ?: 0) > (lockV?.version ?: 0)) {
                    copyAssetToFile(context, lockConfigure.lockFileName!!)
                    copyAssetToFile(context, lockConfigure.versionFileName!!)
                    emitterInner.onNext(false)
                } else {
                    emitterInner.onNext(true)
                }
            }
            emitterInner.onComplete()
        }.flatMap { useCache: Boolean ->
            if (useCache) {
                downloadLockFile(context, lockConfigure.serverUrl, lockConfigure.lockFileName!!, lockConfigure.versionFileName!!)
            } else {
                Observable.just(noUpdateCode)
            }
        }.flatMap {
            // Uses lockDataType when given, for generic types, and otherwise lockDataClass.
            val type = lockConfigure.lockDataType
            val lockData: LockData<K>? = if (type != null) {
                parseFromFile(File("$mBasePath/${lockConfigure.lockFileName}"), type)
            } else {
                parseFromFile(File("$mBasePath/${lockConfigure.lockFileName}"), lockConfigure.lockDataClass) as LockData<K>
            }
            // Runs on the io thread, before lockData is assigned on the main thread.
            loadUnlockedItems()
            lockData?.let {
                Observable.just<Any>(lockData)
            } ?: kotlin.run {
                Observable.just<Any>(nullDataCode)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { Observable.just(errorCode) }
                .doOnNext { t: Any? ->
                    if(t is Int) {
                        error(t)
                    } else {
                        success()
                        lockData = t as K
                    }
                }
                .subscribe()
    }

    // Emits true only when the item was absent and the list was loaded, after it has been appended
    // and the whole list rewritten to the clicked file. It emits false for duplicates or an
    // unloaded list; for example, unlocking "a" twice writes the file once. addItemAsync has
    // already excluded null items.
    private fun persistUnlockedItem(item: T?, e: ObservableEmitter<Boolean>) {
        (if (!isUnlocked(item!!)) {
            if (unlockedItems == null) {
                e.onNext(false)
            } else {
                unlockedItems!!.add(item)
                val unlockedItemsJson = Gson().toJson(unlockedItems)
                stringToFile(unlockedItemsJson, File("$mBasePath/$clickedFileName"))
                e.onNext(true)
            }
        } else {
            e.onNext(false)
        })
        e.onComplete()
    }
}
