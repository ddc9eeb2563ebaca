/*
 * Queries a location for each recorded trace hop and writes the known ones back into the session.
 * The session is then posted to its LiveData, even when it is null.
 */
package com.tencent.mocmna.diagnose.trace

class ResultsPostTask(private val viewModel: TracePingViewModel) : Runnable {
    override fun run() {
        val traceRecorder = viewModel.traceSession
        if (traceRecorder != null) {
            traceRecorder.traceEventList
                    .map {
                        // Invalid hops send an empty IP, so the query keeps one entry per hop and
                        // the results match hops by index.
                        if (it.state is TraceLocation.Invalid) {
                            ""
                        } else {
                            it.rawOnTraceInfo.ip
                        }
                    }
                    .let {
                        CloudTraceClient.queryAttributions(it)
                    }
                    ?.forEachIndexed { index, location ->
                        // an unknown location leaves the hop's state untouched
                        if (location !is TraceLocation.Unknown) {
                            viewModel.traceSession!!.traceEventList[index].state = location
                        }
                    }
        }
        viewModel.mTraceSessionLiveData.postValue(viewModel.traceSession)
    }

}
