/*
 * Holds two on-device ML Kit translators that turn Chinese text into the app's chosen display
 * language: one follows the saved language choice and one follows the separate settings choice. A
 * download call rebuilds a translator and fetches its model, recording completion in a stored
 * flag. translateText waits on that flag on an IO thread before translating, then hands the result
 * back on the main thread. The language helpers turn a saved index, or failing that the device
 * locale, into a short code that picks the translator's target, a display label and an Android
 * Configuration. Start a download before translating, or translateText keeps waiting until one
 * ends.
 */
package com.belrafen.xmoviehall.utils

import cn.belrafen.base.util_lib.shared.SharedInstance

import android.content.Context
import android.content.res.Configuration
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

object TranslationManager {

    /**
     * Translator for the main language choice, rebuilt by createTransLator and used by
     * translateText.
     */
    var englishGermanTranslator : Translator? = null
    var englishGermanTranslatorForSetting : Translator? = null

    val TAG = "TranslationManagerTag"

    var isDownload = false

    /**
     * Written from ML Kit task callbacks and read by the polling loop on an IO thread, hence
     * volatile; it lets translateText stop waiting once a download has failed.
     */
    @Volatile
    private var downloadFailed = false

    /**
     * Closes any previous client before replacing it, so only one main translator stays open. The
     * source is always Chinese and the target follows systemLanguageType: saved choice 3 gives
     * "ja" and JAPANESE, while an unlisted code such as "fr" falls to ENGLISH.
     */
    fun createTransLator(tag : String){
        englishGermanTranslator?.close()
        var target = when(systemLanguageType()){
            "en"->{
                TranslateLanguage.ENGLISH
            }
            "zh"->{
                TranslateLanguage.CHINESE
            }
            "ko"->{
                TranslateLanguage.KOREAN
            }
            "ja"->{
                TranslateLanguage.JAPANESE
            }
            "th"->{
                TranslateLanguage.THAI
            }
            else->{
                TranslateLanguage.ENGLISH
            }
        }
        PkLog.d("zmq_translate_operator","${tag}---result--->${target}")
        val options = TranslatorOptions.Builder()
            .setSourceLanguage(TranslateLanguage.CHINESE)
            .setTargetLanguage(target)
            .build()
        englishGermanTranslator = Translation.getClient(options)
    }

    fun createTransLatorForSetting(){
        englishGermanTranslatorForSetting?.close()
        var target = when(systemLanguageTypeForSetting()){
            "en"->{
                TranslateLanguage.ENGLISH
            }
            "zh"->{
                TranslateLanguage.CHINESE
            }
            "ko"->{
                TranslateLanguage.KOREAN
            }
            "ja"->{
                TranslateLanguage.JAPANESE
            }
            "th"->{
                TranslateLanguage.THAI
            }
            else->{
                TranslateLanguage.ENGLISH
            }
        }
        val options = TranslatorOptions.Builder()
            .setSourceLanguage(TranslateLanguage.CHINESE)
            .setTargetLanguage(target)
            .build()
        englishGermanTranslatorForSetting = Translation.getClient(options)
    }

    /**
     * Clears the stored download flag first so any translateText call waits for this download,
     * then rebuilds the translator and fetches its model with default conditions. Success sets the
     * flag and notifies the listener; failure sets downloadFailed so waiting translations give up
     * and return the source text.
     */
    fun downloadLanguage(listener: DownloadLanguageListener){
        SharedInstance.putBoolean("SP_CONSTANTS_LANGUAGE_HAVE_DOWNLOAD",false)
        downloadFailed = false
        createTransLator("downloadLanguage")
        val conditions = DownloadConditions.Builder()
            .build()
        englishGermanTranslator?.downloadModelIfNeeded(conditions)?.addOnSuccessListener {
            PkLog.d(TAG,"---download English success--->")
            isDownload = true
            SharedInstance.putBoolean("SP_CONSTANTS_LANGUAGE_HAVE_DOWNLOAD",true)
            listener.downloadSuccess()
        }?.addOnFailureListener {
            PkLog.d(TAG,"---download English failed--->$it")
            downloadFailed = true
            listener.downloadFailure()
        }
    }

    /**
     * Same flow as downloadLanguage but for the settings translator; it shares the same stored
     * flag and downloadFailed, so either download gates translateText.
     */
    fun downloadLanguageForSetting(listener: DownloadLanguageListener){
        SharedInstance.putBoolean("SP_CONSTANTS_LANGUAGE_HAVE_DOWNLOAD",false)
        downloadFailed = false
        createTransLatorForSetting()
        val conditions = DownloadConditions.Builder()
            .build()
        englishGermanTranslatorForSetting?.downloadModelIfNeeded(conditions)?.addOnSuccessListener {
            PkLog.d(TAG,"---download English success--->")
            isDownload = true
            SharedInstance.putBoolean("SP_CONSTANTS_LANGUAGE_HAVE_DOWNLOAD",true)
            listener.downloadSuccess()
        }?.addOnFailureListener {
            PkLog.d(TAG,"---download English failed--->$it")
            downloadFailed = true
            listener.downloadFailure()
        }
    }

    /**
     * Reports every translation model already on the device to the listener, from the task's
     * callbacks.
     */
    fun getModels(listener: ModelResultListener){
        var modelManager = RemoteModelManager.getInstance()
        modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener(){
                PkLog.d(TAG,"---getmodel success models--->${it.size}")
                listener.getModelSuccess(it)
            }.addOnFailureListener {
                PkLog.d(TAG,"---getmodel failure--->")
                listener.getModelFailure()
            }
    }

    //判断是否正在使用英文
    private fun isOnlyEnglish() = systemLanguageType() == "en"

    @Synchronized
    fun translateText(content : String,translateListener :TranslateResultListener){
        PkLog.d(TAG,"---translate before text--->${content}")
        // The subscribe body runs on an IO thread, so the one-second polling below does not block
        // the main thread; the loop ends when a download succeeds or fails.
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            while(!SharedInstance.getBoolean("SP_CONSTANTS_LANGUAGE_HAVE_DOWNLOAD") && !downloadFailed){
                PkLog.d(TAG,"------>未下载，等待")
                Thread.sleep(1000)
            }
            // Only targets other than Simplified Chinese are translated; with "zh" the text is
            // returned unchanged, since source and target would match.
            if(isEnglish()){
                // Creates the client lazily if no download has built one yet.
                if(englishGermanTranslator == null) createTransLator("translateText")
                englishGermanTranslator?.translate(content)?.addOnSuccessListener {
                    PkLog.d(TAG,"${content}---translate success--->${it}")
                    it.let {
                        it1 -> emitter.onNext(it1)
                    }
                }?.addOnFailureListener {
                    PkLog.d(TAG,"---translate faile--->${it}")
                    emitter.onNext(content)
                }
            }else{
                emitter.onNext(content)
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            translateListener.onResult(it)
        }
    }

    fun translateTextWidthIgnore(content : String,translateListener :TranslateResultListener) = translateText(content, translateListener)

    /**
     * A saved choice wins: 0 to 4 map to en, zh, ko, ja and th, any other stored value maps to en,
     * and -1 means nothing was saved. Otherwise the device locale decides: Chinese outside
     * mainland China becomes "en" (zh with country TW gives "en"), and other languages are
     * returned as is, e.g. "de".
     */
    fun systemLanguageType() : String{
        var name = java.util.Locale.getDefault().language
        var choose = SharedInstance.getInt("SP_CONSTANTS_CHOOSE_LANGUAGE",-1)
        if(choose!=-1){
            when(choose){
                0 ->{
                    return "en"
                }
                1->{
                    return "zh"
                }
                2-> return "ko"
                3-> return "ja"
                4-> return "th"
                else->{
                    return "en"
                }
            }
        }
        if(name=="zh"){
            if(java.util.Locale.getDefault().country != "CN"){
                return "en"
            }else{
                return "zh"
            }
        }
        return name
    }

    /**
     * Mirrors systemLanguageType but reads the separate settings key, so the settings translator
     * can target a different language.
     */
    fun systemLanguageTypeForSetting() : String{
        var name = java.util.Locale.getDefault().language
        var choose = SharedInstance.getInt("SP_CONSTANTS_CHOOSE_LANGUAGE_SETTING",-1)
        if(choose!=-1){
            when(choose){
                0 ->{
                    return "en"
                }
                1->{
                    return "zh"
                }
                2-> return "ko"
                3-> return "ja"
                4-> return "th"
                else->{
                    return "en"
                }
            }
        }
        if(name=="zh"){
            if(java.util.Locale.getDefault().country != "CN"){
                return "en"
            }else{
                return "zh"
            }
        }
        return name
    }

    /**
     * Returns the name of the current language written in that language, with English for codes
     * that have no label.
     */
    fun systemLanguageDescripe() : String{
        var typeStr = systemLanguageType()
        var language : String?
        when(typeStr){
            "en"->{
                language = "English"
            }
            "zh"->{
                language = "中文-简体"
            }
            "ko"->{
                language = "한국어"
            }
            "ja"->{
                language = "日本語"
            }
            "th"->{
                language = "ภาษาไทย"
            }
            else->{
                language = "English"
            }
        }
        return language
    }

    /**
     * When a language was chosen, sets it on the context's current Configuration, makes it the JVM
     * default Locale and tells translateProvider, then returns that same Configuration. Returns
     * null and changes nothing when no choice is saved.
     */
    fun getLanguageConfig(context: Context) : Configuration?{
        //用户选择的语言（未选择时为-1）
        val choose = SharedInstance.getInt("SP_CONSTANTS_CHOOSE_LANGUAGE",-1)
        if(choose!=-1){
            val config = context.resources.configuration
            when(choose){
                0->{
                    config.setLocale(Locale.ENGLISH)
                    Locale.setDefault(Locale.ENGLISH)
                    translateProvider.locateChanged(Locale.ENGLISH)
                }
                1->{
                    config.setLocale(Locale.CHINESE)
                    Locale.setDefault(Locale.CHINESE)
                    translateProvider.locateChanged(Locale.CHINESE)
                }
                2->{
                    config.setLocale(Locale.KOREAN)
                    Locale.setDefault(Locale.KOREAN)
                    translateProvider.locateChanged(Locale.KOREAN)
                }
                3->{
                    config.setLocale(Locale.JAPANESE)
                    Locale.setDefault(Locale.JAPANESE)
                    translateProvider.locateChanged(Locale.JAPANESE)
                }
                4->{
                    // Locale has no Thai constant, so the locale is built from its tag.
                    config.setLocale(Locale.forLanguageTag("th"))
                    Locale.setDefault(Locale.forLanguageTag("th"))
                    translateProvider.locateChangedWidthName("th")
                }
                else->{
                    config.setLocale(Locale.ENGLISH)
                    Locale.setDefault(Locale.ENGLISH)
                    translateProvider.locateChanged(Locale.ENGLISH)
                }
            }
            return config
        }
        return null
    }

    interface TranslateResultListener{
        fun onResult(result : String)
    }

    interface DownloadLanguageListener{
        fun downloadSuccess()
        fun downloadFailure()
    }

    interface ModelResultListener{
        fun getModelFailure()
        fun getModelSuccess(result : Set<TranslateRemoteModel>)
    }

    //是否不是简体中文环境（需要翻译）
    fun isEnglish() = systemLanguageType() != "zh"


    /**
     * Rebuilds the main translator so later translations target whatever systemLanguageType now
     * returns.
     */
    fun resetCreateTranslator(){
        englishGermanTranslator?.close()
        createTransLator("resetCreateTranslator")
    }

    //是否不是简体中文环境
    fun isZhOther() = TranslationManager.systemLanguageType() != "zh"
}
