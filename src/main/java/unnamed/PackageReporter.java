/*
 * Sends a status report for the app's package. The report is a ReportMessage with the package name
 * and status 2, holding a nested ResultMessage with the given text and code 2. The built report
 * goes to a new ReportClient made from the stored Context and Looper, and that client's service is
 * connected under the client's lock.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class PackageReporter {
    public final Context context;
    public final Looper looper;

    public PackageReporter(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    public final void sendReport(String message) {
        MessageBuilderBase successBuilder = ReportMessage.newBuilder();
        Context appContext = this.context;
        String pkgName = appContext.getPackageName();
        // ensureMutable is called before every setter on a builder's message.
        successBuilder.ensureMutable();
        ((ReportMessage) successBuilder.message).setPackageName(pkgName);
        successBuilder.ensureMutable();
        ((ReportMessage) successBuilder.message).setStatus(2);

        MessageBuilderBase errorBuilder = ResultMessage.newBuilder();
        errorBuilder.ensureMutable();
        ((ResultMessage) errorBuilder.message).setMessage(message);
        errorBuilder.ensureMutable();
        ((ResultMessage) errorBuilder.message).setCode(2);

        // The nested result is built and attached before the outer report is built.
        successBuilder.ensureMutable();
        ((ReportMessage) successBuilder.message).setResult((ResultMessage) errorBuilder.buildMessage());
        ReportMessage finalReport = (ReportMessage) successBuilder.buildMessage();

        Looper sendLooper = this.looper;
        ReportClient reportClient = new ReportClient(appContext, sendLooper, finalReport);

        // started is checked and set under lock, so connect runs at most once for this client.
        synchronized (reportClient.lock) {
            if (!reportClient.started) {
                reportClient.started = true;
                ((ConnectableService) reportClient.service).connect();
            }
        }
    }
}
