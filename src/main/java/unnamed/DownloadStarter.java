/*
 * Runnable that calls the owner's startDownload, so the download runs on an executor thread.
 */
package unnamed;

class DownloadStarter implements Runnable {

    private final NetworkSpeedTester owner;

    DownloadStarter(NetworkSpeedTester owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startDownload();
    }
}
