/*
 * Shows a document given by the "assetUrl" intent extra in a full-screen WebView. PDFs and other
 * documents go through online viewer pages, and images are wrapped in inline HTML. A progress
 * dialog is created and shown in onCreate and dismissed when the page finishes loading. If there
 * is no network on resume, the screen is closed instead.
 */
package com.example.helpinghand.utils

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cn.pedant.SweetAlert.SweetAlertDialog

import com.example.helpinghand.R

import java.net.URLEncoder

/**
 * The back button and the "Ok" button of the no-network dialog both finish the activity.
 */
class DocumentPreviewActivity : AppCompatActivity() {
    lateinit var url : String
    private var docType : Constants.Companion.DOC_TYPE ?= null
    private var webView: WebView?= null
    private var preLoaderImageView: ImageView?= null
    lateinit var progressDialog: SweetAlertDialog
    private var backImageView: ImageView ?= null

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.doc_preview_activity)
        // The dialog is created before initUIElements starts the load, because onPageFinished
        // dismisses this lateinit field.
        progressDialog = Constants.progressDialog(this, resources.getString(R.string.loading_text))
        // Hides the status bar so the document uses the whole screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        initUIElements()
        progressDialog.show()
    }

    private fun initUIElements() {
        webView = findViewById<View>(R.id.webView) as WebView
        preLoaderImageView = findViewById<View>(R.id.preLoaderImageView) as ImageView
        backImageView = findViewById<ImageView>(R.id.back_image)
        backImageView!!.setOnClickListener {
            finish()
        }
        // Receive data
        setDataToWebview()
    }

    private fun setDataToWebview() {
        // The extra must be present, because the !! in the next call throws if it is missing.
        val docPath = intent.getStringExtra("assetUrl")
        Log.e("KRPATH","" +docPath)
        // The document type picks one of three ways to build url below.
        docType = Constants.getDocumentType(docPath!!)
        if (docType == Constants.Companion.DOC_TYPE.PDF) {
            // Non-image documents are shown through online viewers that fetch docPath themselves,
            // so it has to be reachable from outside the device. It goes in as one encoded parameter.
            url = "https://docs.google.com/gview?embedded=true&url=${URLEncoder.encode(docPath, "UTF-8")}"
        } else if (docType == Constants.Companion.DOC_TYPE.IMAGE) {
            // %25 is an encoded '%', because loadData treats the data as URL-encoded. The path is
            // HTML-escaped before it goes into the src attribute, and its '%' and '#' are encoded too.
            url = "<html><head><style type='text/css'>" +
                    "body{margin:auto auto;text-align:center;} img{width:100%25;} </style></head><body>" +
                    "<center><img src=\"${TextUtils.htmlEncode(docPath).replace("%", "%25").replace("#", "%23")}\"/></center></body></html>"
            //If you want to fill screen, use img{width:100%25;} and If you want only fit screen then use img{max-width:100%25;}
        } else {
            // Any type other than PDF or image is passed, URL-encoded, to the Office online
            // viewer.
            url = "https://view.officeapps.live.com/op/view.aspx?src=${URLEncoder.encode(docPath, "UTF-8")}"
        }
        // Settings and the client are set before loading, so zoom, JavaScript and the finish
        // callback apply to the first page.
        webView!!.settings.builtInZoomControls = true
        webView!!.settings.javaScriptEnabled = true
        webView!!.invalidate()
        webView!!.settings.allowFileAccess = true
        webView!!.settings.pluginState = WebSettings.PluginState.ON
        webView!!.settings.setSupportZoom(true)
        webView!!.settings.defaultZoom = WebSettings.ZoomDensity.CLOSE
        // The client is replaced to handle page-finished events. Each finished page dismisses the
        // dialog, and a page with an empty title is reloaded. That repeats until a titled page
        // loads.
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                progressDialog.dismiss()
                if (view.title == "") view.reload()
            }
        }
        // The image case holds HTML markup rather than an address, so it is loaded as data. The
        // others are real URLs.
        if (docType == Constants.Companion.DOC_TYPE.IMAGE) webView!!.loadData(url, "text/html", "UTF-8") else webView!!.loadUrl(url)
    }

    /**
     * Each configuration change sets the orientation to follow the sensor. The orientation check
     * below has no body and so does nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
    }

    /**
     * The check runs on every resume, not only on the first load, so losing the network while away
     * also closes the screen.
     */
    override fun onResume() {
        super.onResume()
        if (!Constants.internetConnectionAvailable(this)) {
            webView!!.setVisibility(View.GONE)
            val alertDialog = Constants.sweetAlertDialog(this, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection), SweetAlertDialog.ERROR_TYPE)
            alertDialog.setConfirmButton("Ok") { _: SweetAlertDialog ->
                alertDialog.dismiss()
                finish()
            }
            alertDialog.show()
            // The confirm button is looked up after show() and recoloured only if it is found.
            val btn = alertDialog
                .getButton(SweetAlertDialog.BUTTON_CONFIRM)
            if (btn != null) {
                btn.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            }
        }
    }

    override fun onDestroy() {
        // Dismissing before destruction keeps the dialog from outliving its window.
        progressDialog.dismiss()
        super.onDestroy()
    }
}
