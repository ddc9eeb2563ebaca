// Stand-in for PRDownloader's com.downloader.Error (not the library's code): written from the app's callers.
// Why a download failed: an HTTP status from the server or a connection/file error.
package com.downloader;

public class Error {

    private boolean isServerError;
    private boolean isConnectionError;
    private int responseCode;
    private String serverErrorMessage;
    private Throwable connectionException;

    public static Error serverError(int responseCode, String message) {
        Error error = new Error();
        error.isServerError = true;
        error.responseCode = responseCode;
        error.serverErrorMessage = message;
        return error;
    }

    public static Error connectionError(Throwable cause) {
        Error error = new Error();
        error.isConnectionError = true;
        error.connectionException = cause;
        return error;
    }

    public boolean isServerError() {
        return isServerError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public Throwable getConnectionException() {
        return connectionException;
    }

    @Override
    public String toString() {
        if (isServerError) {
            return "Error{server " + responseCode + " " + serverErrorMessage + '}';
        }
        return "Error{connection " + connectionException + '}';
    }
}
