/*
 * Runs HTTP GET and POST calls asynchronously through one shared OkHttpClient and reports each
 * outcome to a response callback. get and post wrap the url and handler in a BaseHttpRequest, and
 * execute builds the OkHttp request, enqueues it and calls deliver with the status code and body
 * text. Every failure path delivers -1 with an empty body, so callers see one shape of result.
 */
package com.tencent.mna.api

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import unnamed.BaseHttpRequest
import unnamed.HttpResponseCallback
import unnamed.Logger

object MnaRequestHttp {

    private val NEW_ADD_URL = "download06.mirror.example"

    /**
     * The client is built on first use and reused by all calls, each with 10 second connect, read
     * and write timeouts.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
    }

    /** Asynchronous GET; the handler gets the status code and body on a worker thread. */
    fun get(url: String, responseHandler: HttpResponseCallback) {
        val request = MnaRequestHttpGetRequest(url, responseHandler)
        execute(request, Request.Builder().get())
    }

    /** Asynchronous POST of a JSON body; answered like get. */
    fun post(url: String, body: ByteArray, responseHandler: HttpResponseCallback) {
        val request = MnaRequestHttpPostRequest(url, responseHandler)
        execute(request, Request.Builder().post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)))
    }

    /** A bad url or a failed call answers -1 and "". */
    private fun execute(request: BaseHttpRequest, builder: Request.Builder) {
        val httpRequest = try {
            // A malformed url makes OkHttp throw here, and -1 is then delivered at once on the
            // caller's thread instead of a worker thread.
            builder.url(request.url).build()
        } catch (e: IllegalArgumentException) {
            Logger.logWarn("MnaRequestHttp bad url ${request.url}: $e")
            request.deliver(-1, "")
            return
        }
        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.logWarn("MnaRequestHttp ${request.url} failed: $e")
                request.deliver(-1, "")
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    // The whole body is read into one string, and a missing body becomes "".
                    response.body()?.string() ?: ""
                } catch (e: IOException) {
                    Logger.logWarn("MnaRequestHttp ${request.url} body failed: $e")
                    ""
                } finally {
                    // Closing in finally releases the connection even when reading the body fails.
                    response.close()
                }
                // A body that failed to read still delivers the real status code with "", so a 200
                // code does not promise a body.
                request.deliver(response.code(), body)
            }
        })
    }

    public fun getNewReqUrl(originUrl: String?): String {
        return ""
    }
}
