/*
 * Base for activities that show a splash while checking Google Play services and reading a
 * Firebase dynamic link. startInvitationListener checks Play services, fetches any pending link
 * for the launch intent, logs it and calls startLogin. startHome drops pending Rx work, hides the
 * splash and calls the subclass's startSub. The CompositeDisposable is created in onCreate and
 * cleared and disposed in both startHome and onDestroy, and work added after that is disposed at
 * once.
 */
package vh.frl.stopwatch.ui;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import vh.frl.stopwatch.util.Mylog;

abstract public class AuthBaseActivity extends BaseActivity {

    /**
     * Request code handed to the Play services error dialog; it comes back with the result of the
     * resolution screen.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    boolean apiStarted;
    protected abstract void showSplash();
    protected abstract void hideSplash();
    protected abstract void startSub();

    final boolean skipGCMTokenIssuing = false;

    Dialog mDialog;

    /**
     * Null until onCreate; holds the delayed splash subscription.
     */
    private CompositeDisposable _AuthDisposables;

    public AuthBaseActivity() {
    }

    @Override
    protected void onDestroy() {
        // Disposing here keeps a pending delayed splash from calling showSplash after the activity
        // is gone.
        releaseRegs();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _AuthDisposables = new CompositeDisposable();
    }

    protected void startHome() {
        // Runs before hideSplash so a delayed showSplash cannot fire afterwards and bring the
        // splash back.
        releaseRegs();
        hideSplash();
        startSub();
    }

    private void releaseRegs() {
        if (_AuthDisposables != null) {
            // Clears, then disposes. A second call from onDestroy after startHome finds the
            // container already disposed and does nothing more.
            _AuthDisposables.clear();
            _AuthDisposables.dispose();
        }
    }

    private void startMainDelayedLoading() {
        // Guards against calls made before onCreate has created the container.
        if (_AuthDisposables == null) return;

        // Emits once after 3 seconds on the io scheduler and calls showSplash on the main thread,
        // ignoring errors. If the container is already disposed, add disposes this subscription at
        // once and nothing is shown.
        _AuthDisposables.add(
                Single.just(true)
                        .delay(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<Boolean>() {
                            @Override
                            public void onSuccess(Boolean isValid) {
                                showSplash();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }));
    }

    protected void startInvitationListener() {

        // Without Play services no link lookup happens; checkPlayServices has already shown a
        // dialog or finished the activity.
        if (!checkPlayServices()) {
            return;
        }

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {

                        Uri deepLink = null;

                        // The data is null when there is no pending link. Login still proceeds,
                        // with deepLink left null.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        Mylog.e("AuthActivity", "##################################");
                        Mylog.e("AuthActivity", "##################################");
                        Mylog.e("AuthActivity", "------ deepLink:" + deepLink);
                        startLogin();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });

    }

    public boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS makes the method return false.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // The dialog is shown only if none is already showing, so repeated checks do not
                // stack dialogs. It cannot be cancelled, so the user must act on it.
                if (mDialog == null || !mDialog.isShowing()) {
                    mDialog = apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
                    mDialog.setCancelable(false);
                    mDialog.show();
                }
            } else {
                // An error the user cannot resolve closes the activity.
                Mylog.i("", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    protected void startLogin() {

        // Repeats the Play services check; when services are present, it returns without further
        // action.
        if (!checkPlayServices()) {
            return;
        }
    }

    void makeDataAndGoHome() {
        // Goes straight to startHome.
        startHome();
    }
}
