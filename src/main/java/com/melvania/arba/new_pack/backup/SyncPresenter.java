/*
 * Fans every BackupView call out to the attached views and records it in viewCommands as a
 * ViewCommand subclass that captures the call's arguments. Moxy can then replay a queued command
 * through apply when a view attaches later. The strategy class each command passes to its
 * constructor decides what stays queued. The progress flag and the two format lists keep only
 * their newest value. The export request, the alert and the last-backup date are each delivered
 * once.
 */
package com.melvania.arba.new_pack.backup;

import android.content.Intent;

import com.melvania.arba.api.models.sync.SyncDataFormat;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Every BackupView method follows one order. It wraps the arguments in a command, passes that to
 * viewCommands.beforeApply, and returns early if hasNotView() is true. Otherwise it calls each view in views and then passes the
 * same command to viewCommands.afterApply.
 */
public class SyncPresenter extends moxy.viewstate.MvpViewState<BackupView>
    implements BackupView {

    /**
     * The Intent and ResponseBody are only passed along. Under OneExecutionStateStrategy, a view
     * that attaches after this call gets them once, and then the command leaves the queue.
     */
    @Override
    public void startCreateDocument(final Intent intent, final ResponseBody resultCallback) {
        final StartExportForResultCommand command = new StartExportForResultCommand(intent, resultCallback);
        // The command is handed to viewCommands.beforeApply even when hasNotView() is true and no view is called.
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for(final BackupView view: this.views) {
            view.startCreateDocument(intent, resultCallback);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Neither argument is checked here, so a null lastUpdateInfo reaches every attached view and
     * any replay unchanged.
     */
    @Override
    public void showLastBackupDate(boolean success, String lastUpdateInfo) {
        // The command keeps both arguments, so apply(view) later repeats exactly this call.
        final ShowLastBackupCommand command = new ShowLastBackupCommand(success, lastUpdateInfo);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for(final BackupView view: this.views) {
            view.showLastBackupDate(success, lastUpdateInfo);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * A newer showLoading replaces the queued one. After showLoading(true) and then
     * showLoading(false), a view attaching later sees only false.
     */
    @Override
    public void showLoading(final boolean visible) {
        final SyncShowProgressBarCommand command = new SyncShowProgressBarCommand(visible);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for(final BackupView view: this.views) {
            view.showLoading(visible);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * The command holds this same List object, so a replay shows the list's contents at replay
     * time, not at call time.
     */
    @Override
    public void showExportFormats(final List<SyncDataFormat> formats) {
        final SetExportFormatsCommand command = new SetExportFormatsCommand(formats);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for(final BackupView view: this.views) {
            view.showExportFormats(formats);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Because the alert command runs once, the dialog does not reappear when a view reattaches
     * after it was shown. postFinished travels with the message unchanged.
     */
    @Override
    public void showAlertDialog(String message, boolean postFinished) {
        final ShowAlertDialogCommand command = new ShowAlertDialogCommand(message, postFinished);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for(final BackupView view: this.views) {
            view.showAlertDialog(message, postFinished);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showImportFormats(final List<SyncDataFormat> formats) {
        final SetImportFormatsCommand command = new SetImportFormatsCommand(formats);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for(final BackupView view: this.views) {
            view.showImportFormats(formats);
        }
        this.viewCommands.afterApply(command);
    }

    public class SyncShowProgressBarCommand extends moxy.viewstate.ViewCommand<BackupView> {
        public final boolean visible;

        SyncShowProgressBarCommand(final boolean visible) {
            // AddToEndSingleStrategy removes any queued SyncShowProgressBarCommand before adding
            // this one, so at most one progress state waits for replay.
            super("showProgressBar", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final BackupView view) {
            view.showLoading(this.visible);
        }
    }

    public class StartExportForResultCommand extends moxy.viewstate.ViewCommand<BackupView> {
        public final Intent intent;
        public final ResponseBody resultCallback;

        StartExportForResultCommand(final Intent intent, final ResponseBody resultCallback) {
            // Each command passes its own tag and a class from moxy.viewstate.strategy. Changing either changes
            // how viewCommands treats the command.
            super("startExportForResult", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.intent = intent;
            this.resultCallback = resultCallback;
        }

        @Override
        public void apply(final BackupView view) {
            view.startCreateDocument(intent, resultCallback);
        }
    }

    public class ShowAlertDialogCommand extends moxy.viewstate.ViewCommand<BackupView> {
        public final String message;
        public final boolean postFinished;

        ShowAlertDialogCommand(final String message, final boolean postFinished) {
            super("showAlertDialog", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
            this.postFinished = postFinished;
        }

        @Override
        public void apply(final BackupView view) {
            view.showAlertDialog(this.message, this.postFinished);
        }
    }

    public class ShowLastBackupCommand extends moxy.viewstate.ViewCommand<BackupView> {
        public final boolean success;
        public final String backupDate;

        ShowLastBackupCommand(final boolean success, final String backupDate) {
            // Once a view has applied it, the command is dropped, so a view attached afterwards
            // gets no date unless showLastBackupDate is called again.
            super("showLastBackup", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.success = success;
            this.backupDate = backupDate;
        }

        @Override
        public void apply(final BackupView view) {
            view.showLastBackupDate(success, backupDate);
        }
    }

    public class SetExportFormatsCommand extends moxy.viewstate.ViewCommand<BackupView> {
        public final List<SyncDataFormat> formats;

        SetExportFormatsCommand(final List<SyncDataFormat> formats) {
            // The export and import commands both use moxy.viewstate.strategy.AddToEndSingleTagStrategy.class but have different tags.
            super("setExportFormats", moxy.viewstate.strategy.AddToEndSingleTagStrategy.class);
            // A new export list therefore replaces only the queued setExportFormats command, and a
            // queued setImportFormats command stays.
            this.formats = formats;
        }

        @Override
        public void apply(final BackupView view) {
            view.showExportFormats(this.formats);
        }
    }

    public class SetImportFormatsCommand extends moxy.viewstate.ViewCommand<BackupView> {
        public final List<SyncDataFormat> formats;

        SetImportFormatsCommand(final List<SyncDataFormat> formats) {
            // Calling showImportFormats twice leaves only the second list queued, beside whatever
            // export list is queued.
            super("setImportFormats", moxy.viewstate.strategy.AddToEndSingleTagStrategy.class);
            this.formats = formats;
        }

        @Override
        public void apply(final BackupView view) {
            view.showImportFormats(this.formats);
        }
    }
}
