/*
 * Bundles many unrelated helpers in one class: the constructor sets a kind number and fills the
 * three untyped slots first, second and third, and each method casts those slots to the types its
 * role needs. Roles include emoji matching and deletion over a code-point trie, constraint-layout
 * child measuring, time-indexed subtitle cues, closed-caption track setup and sample writing,
 * work-request building, ad mediation callbacks, and app set ID preference storage. Among instance
 * methods, only deliverResult and toString branch on kind. Every other method assumes the instance
 * came from the matching constructor, and typically fails with a ClassCastException or
 * NullPointerException otherwise. Some roles keep state across calls, such as the reusable
 * MeasureSpecs, the pending foreground task, or the spec that createWorkRequest replaces after
 * each build.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.tasks.Task;

import j$.util.DesugarCollections;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * An instance serves one role for its whole life, because kind is final. The same three slots hold
 * different object types per role, so a maintainer adding a role must keep each method's casts in
 * step with the constructor that feeds it.
 */
public final class CityDatabase
  implements CueProvider, InputContentHolder, SampleReader, ResultCallback, TaskSource, MediationCallback, InstanceProvider,
        CompletionListener, PageLoadListener, EngineCallback, ErrorListener, ValueFunction, ContentInfoSource
{
    public static CityDatabase instance;
    /**
     * Static, so every instance shares this one monitor; setBitmap holds it while writing into the
     * image map.
     */
    public static final Object LOCK = new Object();
    /**
     * Both shared retry decisions carry the sentinel time -9223372036854775807L (Long.MIN_VALUE +
     * 1) and differ only in their first argument.
     */
    public static final RetryAction DONT_RETRY = new RetryAction(2, -9223372036854775807L);
    public static final RetryAction DONT_RETRY_FATAL = new RetryAction(3, -9223372036854775807L);
    /**
     * Fixed per instance; deliverResult and toString switch on it, while the other methods rely on
     * the caller to pair them with the right constructor.
     */
    public final int kind;
    /**
     * The three slots are untyped, and their meaning depends on kind; the constructors below
     * record which object lands in which slot.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Stores the arguments in slot order, with no checks, for roles whose objects need no
     * preparation.
     */
    public CityDatabase(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Same as the four-argument constructor, but the first parameter goes to third and the next
     * two shift to first and second. The boolean only makes the signature distinct.
     */
    public CityDatabase(Object third, Object first, Object second, int kind, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 23: the listener in first is what notifyAdLoadFailed and the three reportAdLoadError
     * methods cast and call.
     */
    public CityDatabase(final MediationAdapterListener listener) {
        this.kind = 23;
        this.first = listener;
    }

    /**
     * Kind 29: the context goes to first and the request config to second, which is the reverse of
     * the parameter order.
     */
    public CityDatabase(AdRequestConfig requestConfig, Context context, AdLoaderCallback loaderCallback) {
        this.kind = 29;
        this.second = requestConfig;
        this.first = context;
        this.third = loaderCallback;
    }

    /**
     * Kind 25: getConfig reads the config source from first. A null adapter class name is replaced
     * by the fixed AdMob adapter class name, so third is never null here.
     */
    public CityDatabase(ConfigSource configSource, AdTargetingInfo targeting, String adapterClassName) {
        this.kind = 25;
        this.first = configSource;
        this.second = targeting;
        this.third = adapterClassName == null ? "com.google.ads.mediation.admob.AdMobAdapter" : adapterClassName;
    }

    /**
     * Kind 1: third holds the image map that setBitmap writes into.
     */
    public CityDatabase(Drawable.Callback callback, String imagesFolder, Map images) {
        this.kind = 1;
        // Normalizes the folder to end with a slash, so "images" becomes "images/" and "images/"
        // stays unchanged. TextUtils.isEmpty also covers null, so a null or empty folder is stored
        // as given without calling charAt.
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
            this.second = imagesFolder.concat("/");
        } else {
            this.second = imagesFolder;
        }
        this.third = images;
        // An application context is available only when the callback is a View; any other callback
        // leaves first null.
        if (!(callback instanceof View)) {
            this.first = null;
        } else {
            this.first = ((View) callback).getContext().getApplicationContext();
        }
    }

    /**
     * Kind 3: filterTextTracks fills the list in first, measureChild reuses the single
     * MeasureSpecs in second for every call, and applyTransform lays out the container in third.
     */
    public CityDatabase(WidgetContainer container) {
        this.kind = 3;
        this.first = new ArrayList<>();
        this.second = new MeasureSpecs();
        this.third = container;
    }

    public CityDatabase(int kind) {
        this.kind = kind;
        // Kind 15 stores one shared empty list in both slots, so any add to them throws
        // UnsupportedOperationException. Kind 21 gets three fresh lists. Every other kind gets a
        // loader around a single-thread executor whose thread carries the given name.
        switch (kind) {
            case 15:
                this.second = this.first = Collections.EMPTY_LIST;
                return;
            case 21:
                this.first = new ArrayList<>();
                this.second = new ArrayList<>();
                this.third = new ArrayList<>();
                return;
            default: {
                String deviceInfo = MediaUtil.DEVICE_INFO;
                ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory("ExoPlayer:Loader:ProgressiveMediaPeriod"));
                this.first = new LoaderExecutor(service, 1);
                return;
            }
        }
    }

    /**
     * Every kind takes the default branch. second is a scheduler, and third is a separate
     * single-thread executor used by submitTask, so submitted tasks do not queue behind the
     * cleanup task.
     */
    public CityDatabase(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                this.second = scheduler;
                this.third = Executors.newSingleThreadExecutor();
                this.first = context;
                // runs once a day
                scheduler.scheduleAtFixedRate(new ScheduledCleanup(this, 21), 0L, 86400L, TimeUnit.SECONDS);
                return;
            }
        }
    }

    /**
     * Kind 18 builds a caption track format (container "video/mp2t", sample MIME type from value)
     * that attachTrack and writeSample later send. Kinds 20 and the default treat value as a name
     * for toString and start a linked list at a head node.
     */
    public CityDatabase(String value, int kind) {
        this.kind = kind;
        switch (kind) {
            case 18: {
                TrackFormatBuilder builder = new TrackFormatBuilder();
                builder.setContainerMimeType("video/mp2t");
                builder.setSampleMimeType(value);
                this.first = new TrackFormat(builder);
                return;
            }
            case 20:
                // second keeps the head node and third starts on the same node, so the list begins
                // empty; toString starts reading at head.next.
                this.third = this.second = new ValueLink(18, false);
                this.first = value;
                return;
            default:
                this.third = this.second = new LinkedValue(16, false);
                this.first = value;
                return;
        }
    }

    /**
     * Kind 19: one sink slot per caption format, left null until configureCaptionTracks fills it,
     * so the list size fixes the sink count.
     */
    public CityDatabase(List formats) {
        this.kind = 19;
        this.first = formats;
        this.second = new TrackSink[formats.size()];
        SeiReorderQueue queue = new SeiReorderQueue(new SeiOutputCallback(this, 17));
        this.third = queue;
        // The reorder queue holds at most three entries before it hands samples to the callback
        // built around this instance.
        queue.setMaxSize(3);
    }

    /**
     * Kind 6: the span factory goes to first, the trie provider to second, and the glyph checker
     * to third.
     */
    public CityDatabase(SharedProvider repo, EmojiSpanFactory spanFactory, GlyphChecker glyphChecker, Set codePointSets) {
        this.kind = 6;
        this.first = spanFactory;
        this.second = repo;
        this.third = glyphChecker;
        // The slots are set before this loop because matchEmojiSequence reads the trie root from
        // second. Each code-point set becomes a string that is matched once with maxEmojis 1 and
        // replaceAll true, which skips the glyph check. An empty set skips the loop.
        if (!codePointSets.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) codePointSets) {
                String text = new String(codePoints, 0, codePoints.length);
                WarmupCallback callback = new WarmupCallback(text, 2);
                matchEmojiSequence(text, 0, text.length(), 1, true, callback);
            }
        }
    }

    /**
     * Kind 9: the runnable goes to first, alongside a copy-on-write list and a map that start
     * empty.
     */
    public CityDatabase(Runnable runnable) {
        this.kind = 9;
        this.second = new CopyOnWriteArrayList<>();
        this.third = new HashMap<>();
        this.first = runnable;
    }

    /**
     * Kind 17: the caller's list is copied before wrapping, so later changes to the caller's list
     * do not reach first.
     */
    public CityDatabase(ArrayList entries) {
        this.kind = 17;
        this.first = DesugarCollections.unmodifiableList(new ArrayList<>(entries));
        int size = entries.size();
        // Two slots per entry: entry i's start time goes to index 2i and its end time to 2i+1. For
        // example, entries (0,5) and (3,8) give [0,5,3,8].
        this.second = new long[size + size];
        for (int index = 0; index < entries.size(); index++) {
            CueEntry entry = (CueEntry) entries.get(index);
            long[] times = (long[]) this.second;
            int timeIndex = index + index;
            times[timeIndex] = entry.startTime;
            times[timeIndex + 1] = entry.endTime;
        }
        long[] times = (long[]) this.second;
        // The sort runs on a copy so second keeps the pairs that getCuesAt reads by entry. third
        // holds every boundary time in order, [0,3,5,8] in the example, for getSize and getLongAt.
        // Duplicate times are kept.
        long[] sortedTimes = Arrays.copyOf(times, times.length);
        this.third = sortedTimes;
        Arrays.sort(sortedTimes);
    }

    /**
     * Kind 13: the no-argument Handler binds to the Looper of the constructing thread, so this
     * must run on a thread that has one. scheduleRunnable later posts to that Handler.
     */
    public CityDatabase(SystemForegroundService service) {
        this.kind = 13;
        this.first = new ForegroundHandler(service);
        this.second = new Handler();
    }

    /**
     * Sets only kind and leaves all three slots null.
     */
    public CityDatabase(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 11: first is a random ID, and second is a spec keyed by that ID and naming the worker
     * class. third is an insertion-ordered tag set that starts with the worker's class name;
     * createWorkRequest reads all three.
     */
    public CityDatabase(Class workerClass) {
        this.kind = 11;
        UUID uuid = UUID.randomUUID();
        this.first = uuid;
        this.second = new WorkSpecData(Objects.requireNonNull(((UUID) this.first).toString()), null, workerClass.getName(), null, null, null,
                0L, 0L, 0L, null, 0, null, 0L, 0L, 0L, 0L, false, null, 0, 0L, 0, 0, null, null, 33554426);
        String[] tags = {workerClass.getName()};
        Collection collection = new LinkedHashSet<>(CollectionSizes.mapCapacity(1));
        collection.add(tags[0]);
        this.third = collection;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the store is private to the app.
     */
    public static final SharedPreferences getAppSetIdPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    /**
     * Stamps the current wall-clock time. commit writes synchronously and returns false on
     * failure, and in that case the method logs and throws instead of returning.
     */
    public static final void storeAppSetIdLastUsedTime(final Context context) throws AppSetIdStorageException {
        final SharedPreferences appSetIdPreferences = getAppSetIdPreferences(context);
        final long currentTimeMillis = System.currentTimeMillis();

        if (!appSetIdPreferences.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
            // String.valueOf turns a null package name into "null", so only an empty name falls
            // through to the message without a suffix.
            final String packageName = String.valueOf(context.getPackageName());
            String message;
            if (packageName.length() != 0) {
                message = "Failed to store app set ID last used time for App ".concat(packageName);
            } else {
                message = new String("Failed to store app set ID last used time for App ");
            }
            Log.e("AppSet", message);
            throw new AppSetIdStorageException("Failed to store the app set ID last used time.");
        }
    }

    /**
     * Deletes a whole emoji span with one key press instead of one char. This applies only with no
     * modifier keys and a collapsed cursor. A forward delete at the span start, a backspace at the
     * span end, or a cursor strictly inside the span all remove the span. For example, with a span
     * over [4,6) and the cursor at 6, a backspace deletes 4 to 6 and returns true. Only the first
     * matching span is removed. A false result leaves the key to default handling.
     */
    public static boolean deleteSpanAtCursor(final Editable editable, final KeyEvent keyEvent, final boolean forward) {
        if (KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                final EmojiGlyphSpan[] array = editable.getSpans(selectionStart, selectionEnd, EmojiGlyphSpan.class);
                if (array != null && array.length > 0) {
                    for (final EmojiGlyphSpan span : array) {
                        final int spanStart = editable.getSpanStart(span);
                        final int spanEnd = editable.getSpanEnd(span);
                        if ((forward && spanStart == selectionStart) || (!forward && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd)) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Caches the glyph check in the low two bits of glyphState: 0 means not yet checked, 1 means
     * no glyph, 2 means a glyph exists. The check runs only on the first call for a given
     * metadata, and the method returns true only for state 2.
     */
    public boolean isGlyphAvailable(CharSequence sequence, int start, int end, EmojiMetadata metadata) {
        if ((metadata.glyphState & 3) == 0) {
            GlyphChecker checker = (GlyphChecker) this.third;
            MetadataTable table = metadata.getMetadataTable();
            int offset = table.offset(8);
            if (offset != 0) {
                ((ByteBuffer) table.buffer).getShort(offset + table.position);
            }
            // Reuses one StringBuilder per thread, which is cleared before use, to avoid a new
            // allocation per check.
            ThreadLocal builders = GlyphChecker.STRING_BUILDER;
            if (builders.get() == null) {
                builders.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) builders.get();
            builder.setLength(0);
            // Copies chars from start up to end exclusive. start is a local copy, so the caller's
            // indices are unchanged.
            for (; start < end; start++) {
                builder.append(sequence.charAt(start));
            }
            boolean hasGlyph = checker.paint.hasGlyph(builder.toString());
            // Keeps bit 4 of glyphState and replaces only the low two bits with the result.
            int flags = metadata.glyphState & 4;
            metadata.glyphState = hasGlyph ? flags | 2 : flags | 1;
        }
        return (metadata.glyphState & 3) == 2;
    }

    /**
     * Copies the widget's behaviors and current size into the one shared MeasureSpecs, lets the
     * measurer fill the measured fields, and writes them back to the widget. Because that spec is
     * overwritten on every call, its results must be read before the next call. Returns true only
     * when the measurer set measuredNeedsSolverPass.
     */
    public boolean measureChild(final int strategy, final WidgetMeasurer measurer, final Widget widget) {
        final MeasureSpecs measure = (MeasureSpecs) this.second;
        final int[] behaviors = widget.dimensionBehaviors;
        final int[] t = widget.matchConstraintDefaults;
        measure.horizontalBehavior = behaviors[0];
        measure.verticalBehavior = behaviors[1];
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        // Stays false; the result becomes true only through the solver-pass flag below.
        final boolean i = false;
        measure.measuredNeedsSolverPass = false;
        measure.measureStrategy = strategy;
        int n2;
        if (measure.horizontalBehavior == 3) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        int n3;
        if (measure.verticalBehavior == 3) {
            n3 = 1;
        }
        else {
            n3 = 0;
        }
        int n4;
        // An axis counts only when its behavior is 3 and the widget has a positive dimension
        // ratio, so a ratio of 0 leaves both behaviors as they were.
        if (n2 != 0 && widget.dimensionRatio > 0.0f) {
            n4 = 1;
        }
        else {
            n4 = 0;
        }
        int n5;
        if (n3 != 0 && widget.dimensionRatio > 0.0f) {
            n5 = 1;
        }
        else {
            n5 = 0;
        }
        // The behavior for the measurer changes to 1 only when the ratio applies and that axis's
        // default is also 4. The widget's own behavior array is left untouched.
        if (n4 != 0 && t[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (n5 != 0 && t[1] == 4) {
            measure.verticalBehavior = 1;
        }
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
        // Resets the strategy so a later read of the shared spec does not see this call's value.
        measure.measureStrategy = 0;
        boolean i2 = i;
        if (measure.measuredNeedsSolverPass) {
            i2 = true;
        }
        return i2;
    }

    /**
     * Must run on the main UI thread, which UiThreadCheck verifies. Logs a fixed message and
     * reports error code 0. A RemoteException is logged and not rethrown, so the caller never sees
     * it.
     */
    public void notifyAdLoadFailed() {
        UiThreadCheck.verify("#008 Must be called on the main UI thread.");
        final int length = String.valueOf(0).length();
        AdLog.info(new StringBuilder(length + 44).append("Adapter called onAdFailedToLoad with error 0.").toString());
        try {
            ((MediationAdapterListener) first).onAdFailedToLoadWithCode(0);
        } catch (RemoteException ex) {
            AdLog.warn("#007 Could not call remote method.", ex);
        }
    }

    /**
     * Logs the error's code, message and domain, then passes the error, converted to a parcel, to
     * the listener in first. A RemoteException is only logged.
     */
    public void reportAdLoadErrorFirst(final AdErrorInfo error) {
        UiThreadCheck.verify("#008 Must be called on the main UI thread.");
        final int code = error.code;
        final String message = error.message;
        final String domain = error.domain;
        final int length = String.valueOf(code).length();
        final int length2 = String.valueOf(message).length();
        final int length3 = String.valueOf(domain).length();
        // The computed capacity is only a size hint. String.valueOf makes a null message or domain
        // print as "null".
        AdLog.info(new StringBuilder(length + 71 + length2 + 15 + length3).append("Adapter called onAdFailedToLoad with error. ErrorCode: ").append(code).append(". ErrorMessage: ").append(message).append(". ErrorDomain: ").append(domain).toString());
        try {
            ((MediationAdapterListener) first).onAdFailedToLoadWithError(error.toParcel());
        } catch (RemoteException ex) {
            AdLog.warn("#007 Could not call remote method.", ex);
        }
    }

    /**
     * Runs the same steps as reportAdLoadErrorFirst.
     */
    public void reportAdLoadErrorSecond(final AdErrorInfo error) {
        UiThreadCheck.verify("#008 Must be called on the main UI thread.");
        final int code = error.code;
        final String message = error.message;
        final String domain = error.domain;
        final int length = String.valueOf(code).length();
        final int length2 = String.valueOf(message).length();
        final int length3 = String.valueOf(domain).length();
        AdLog.info(new StringBuilder(length + 71 + length2 + 15 + length3).append("Adapter called onAdFailedToLoad with error. ErrorCode: ").append(code).append(". ErrorMessage: ").append(message).append(". ErrorDomain: ").append(domain).toString());
        try {
            ((MediationAdapterListener) first).onAdFailedToLoadWithError(error.toParcel());
        } catch (RemoteException ex) {
            AdLog.warn("#007 Could not call remote method.", ex);
        }
    }

    /**
     * Runs the same steps as reportAdLoadErrorFirst.
     */
    public void reportAdLoadErrorThird(final AdErrorInfo error) {
        UiThreadCheck.verify("#008 Must be called on the main UI thread.");
        final int code = error.code;
        final String message = error.message;
        final String domain = error.domain;
        final int length = String.valueOf(code).length();
        final int length2 = String.valueOf(message).length();
        final int length3 = String.valueOf(domain).length();
        AdLog.info(new StringBuilder(length + 71 + length2 + 15 + length3).append("Adapter called onAdFailedToLoad with error. ErrorCode: ").append(code).append(". ErrorMessage: ").append(message).append(". ErrorDomain: ").append(domain).toString());
        try {
            ((MediationAdapterListener) first).onAdFailedToLoadWithError(error.toParcel());
        } catch (RemoteException ex) {
            AdLog.warn("#007 Could not call remote method.", ex);
        }
    }

    /**
     * Only one task is tracked. Any earlier task is run directly on the calling thread before
     * third is replaced, and the new task jumps ahead of other messages in the handler's queue.
     */
    public void scheduleRunnable(ForegroundUpdate update) {
        ForegroundTask previous = (ForegroundTask) this.third;
        if (previous != null) {
            previous.run();
        }
        ForegroundTask task = new ForegroundTask((ForegroundHandler) this.first, update);
        this.third = task;
        ((Handler) this.second).postAtFrontOfQueue(task);
    }

    /**
     * Walks the trie from the root in second one code point at a time. A callback fires for each
     * complete match, up to maxEmojis, until the callback returns false. Then it returns
     * callback.getResult(). start must be a valid index even when it equals end, because the first
     * code point is read before any bounds check.
     */
    public Object matchEmojiSequence(CharSequence sequence, int start, int end, int maxEmojis, boolean replaceAll, EmojiCallback callback) {
        EmojiMatchState machine = new EmojiMatchState((EmojiNode) ((SharedProvider) this.second).root);
        int codePoint = Character.codePointAt(sequence, start);
        int emojiCount = 0;
        boolean keepGoing = true;
        outer: while (true) {
            // Each outer pass begins a candidate match at the current position; the match range
            // passed to the callback is sequenceStart up to start, exclusive.
            int sequenceStart = start;
            while (start < end && emojiCount < maxEmojis && keepGoing) {
                SparseArray children = ((EmojiNode) machine.currentNode).children;
                EmojiNode next;
                if (children == null) {
                    next = null;
                } else {
                    next = (EmojiNode) children.get(codePoint);
                }
                // 1 = no match, 2 = keep reading, 3 = emoji found
                int action;
                // Outside a match, a code point with no child node fails right away; one with a
                // child enters matching mode with length 1.
                if (machine.mode != 2) {
                    if (next == null) {
                        machine.reset();
                        action = 1;
                    } else {
                        machine.mode = 2;
                        machine.currentNode = next;
                        machine.matchLength = 1;
                        action = 2;
                    }
                } else if (next != null) {
                    machine.currentNode = next;
                    machine.matchLength++;
                    action = 2;
                } else if (codePoint == 65038) {
                    machine.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    EmojiNode node = (EmojiNode) machine.currentNode;
                    if (node.data != null) {
                        if (machine.matchLength == 1) {
                            if (!machine.isEmojiPresentation()) {
                                machine.reset();
                                action = 1;
                            } else {
                                machine.flushNode = (EmojiNode) machine.currentNode;
                                machine.reset();
                                action = 3;
                            }
                        } else {
                            machine.flushNode = node;
                            machine.reset();
                            action = 3;
                        }
                    } else {
                        machine.reset();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                machine.lastCodePoint = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // start is not advanced on a match, so the code point that ended it starts
                        // the next candidate. For example, if X Y is an emoji and Z does not
                        // extend it, Z yields range [0,2) and Z is examined afresh. When
                        // replaceAll is false and a glyph already exists, the match is skipped
                        // without counting toward maxEmojis.
                        if (!replaceAll && isGlyphAvailable(sequence, sequenceStart, start, ((EmojiNode) machine.flushNode).data)) {
                            continue outer;
                        }
                        keepGoing = callback.handleEmoji(sequence, sequenceStart, start, ((EmojiNode) machine.flushNode).data);
                        emojiCount++;
                        continue outer;
                    }
                    start = Character.charCount(codePoint) + start;
                    if (start < end) {
                        codePoint = Character.codePointAt(sequence, start);
                    }
                    continue;
                }
                // On no match, scanning resumes one code point after sequenceStart, not after
                // start. A failed multi-code-point prefix is therefore rescanned from its second
                // code point.
                start = Character.charCount(Character.codePointAt(sequence, sequenceStart)) + sequenceStart;
                if (start < end) {
                    codePoint = Character.codePointAt(sequence, start);
                }
                continue outer;
            }
            // Flushes a match still open when the text or the limits end the loop, under the same
            // data, length, presentation, count and glyph rules as inside the loop.
            if (machine.mode == 2 && ((EmojiNode) machine.currentNode).data != null
                    && (machine.matchLength > 1 || machine.isEmojiPresentation()) && emojiCount < maxEmojis && keepGoing
                    && (replaceAll || !isGlyphAvailable(sequence, sequenceStart, start, ((EmojiNode) machine.currentNode).data))) {
                callback.handleEmoji(sequence, sequenceStart, start, ((EmojiNode) machine.currentNode).data);
            }
            return callback.getResult();
        }
    }

    /**
     * The key must already exist in the map; an unknown key makes get return null and the
     * assignment throw.
     */
    public void setBitmap(String key, Bitmap bitmap) {
        synchronized (LOCK) {
            ((ImageAsset) ((Map) this.third).get(key)).bitmap = bitmap;
        }
    }

    /**
     * Clears the container's minimums while the new width and height are set, then restores them,
     * storing any negative minimum as 0. The layout pass runs on the root container in third, not
     * on the argument.
     */
    public void applyTransform(WidgetContainer container, int pass, int width, int height) {
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = minHeight;
        }
        WidgetContainer root = (WidgetContainer) this.third;
        root.pass = pass;
        root.layout();
    }

    /**
     * Despite the name, this rebuilds the list in first with every child whose horizontal or
     * vertical behavior is 3, clearing earlier results. It then flags the container's dependency
     * graph for a rebuild.
     */
    public void filterTextTracks(WidgetContainer container) {
        ((ArrayList) this.first).clear();
        int index = 0;
        int size = container.children.size();
        while (index < size) {
            Widget widget = (Widget) container.children.get(index);
            int horizontal = widget.dimensionBehaviors[0];
            int vertical = widget.dimensionBehaviors[1];
            if ((horizontal == 3) || (vertical == 3)) {
                ((ArrayList) this.first).add(widget);
            }
            index += 1;
        }
        container.dependencyGraph.needsRebuild = true;
    }

    /**
     * Creates one type-3 track per caption format, in list order, and stores each sink at the
     * matching index in second. Each ID is generated before checkInitialized reads it. Any sample
     * MIME type other than the two CEA types fails the state check and stops the loop, leaving
     * later sinks null.
     */
    public void configureCaptionTracks(TrackFactory output, TrackIds idGenerator) {
        int index = 0;
        while (true) {
            TrackSink[] sinks = (TrackSink[]) this.second;
            if (index >= sinks.length) {
                return;
            }
            idGenerator.generateNewId();
            idGenerator.checkInitialized();
            TrackSink sink = output.track(idGenerator.trackId, 3);
            TrackFormat format = (TrackFormat) ((List) this.first).get(index);
            String mimeType = format.sampleMimeType;
            boolean valid;
            if ((!"application/cea-608".equals(mimeType)) && (!"application/cea-708".equals(mimeType))) {
                valid = false;
            } else {
                valid = true;
            }
            Checks.checkState(valid, "Invalid closed caption MIME type provided: %s", mimeType);
            TrackFormatBuilder builder = new TrackFormatBuilder();
            idGenerator.checkInitialized();
            builder.id = idGenerator.formatId;
            builder.setContainerMimeType("video/mp2t");
            builder.setSampleMimeType(mimeType);
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            // Only the MIME type, selection flags, language, accessibility channel and init data
            // are carried over; the container type is fixed to "video/mp2t".
            builder.initializationData = format.initializationData;
            sink.format(new TrackFormat(builder));
            sinks[index] = sink;
            index += 1;
        }
    }

    /**
     * Nine bytes is the size of the header read here: two 4-byte ints plus one byte. Shorter data
     * is ignored. These reads advance data's position, so only what follows the header is queued,
     * and only when all three values match.
     */
    public void handleCaptionData(long timeUs, SampleBytes data) {
        if (data.bytesLeft() >= 9) {
            int countryCode = data.readInt();
            int userIdentifier = data.readInt();
            int dataType = data.readUnsignedByte();
            if ((countryCode == 434) && (userIdentifier == 1195456820) && (dataType == 3)) {
                ((SeiReorderQueue) this.third).add(timeUs, data);
            }
        }
    }

    /**
     * Reads the config from the state of the source held in first.
     */
    public AdConfig getConfig() {
        return (AdConfig) ((ConfigSource) this.first).state.config;
    }

    /**
     * Reads each flag in the list in second through the global registry, keeping only non-empty
     * values. It then appends the fixed flag values in the order written, so output order follows
     * call order. AdClientRegistry.instance must be set before this call.
     */
    public ArrayList buildExperimentList() {
        final ArrayList list = new ArrayList();
        final Iterator iterator = ((ArrayList)this.second).iterator();
        while (iterator.hasNext()) {
            final String s = (String)AdClientRegistry.instance.flags.read((ExperimentFlag)iterator.next());
            if (!TextUtils.isEmpty(s)) {
                list.add(s);
            }
        }
        final ArrayList list2 = new ArrayList();
        AppUtils.addFlagValue(list2, new Flag(4, 10, "gad:dynamite_module:experiment_id", ""));
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_W);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_X);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_Y);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_Z);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_A);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_Q);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_B);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_I);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_J);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_K);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_L);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_M);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_N);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_O);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_P);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_C);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_D);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_E);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_F);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_G);
        AppUtils.addFlagValue(list2, ViewCompat2.EXPERIMENT_FLAG_H);
        list.addAll(list2);
        return list;
    }

    /**
     * Extends buildExperimentList with the non-empty values of the flags listed in third, then the
     * module experiment ID flag, in that order.
     */
    public ArrayList buildExperimentIds() {
        final ArrayList buildExperimentList = this.buildExperimentList();
        final Iterator iterator = ((ArrayList)this.third).iterator();
        while (iterator.hasNext()) {
            final String s = (String)AdClientRegistry.instance.flags.read((ExperimentFlag)iterator.next());
            if (!TextUtils.isEmpty(s)) {
                buildExperimentList.add(s);
            }
        }
        final ArrayList list = new ArrayList();
        AppUtils.addFlagValue(list, DynamiteFlags.EXPERIMENT_ID);
        buildExperimentList.addAll(list);
        return buildExperimentList;
    }

    /**
     * Counts boundary times, which is twice the entry count; for example, two cues give 4.
     */
    @Override
    public int getSize() {
        return ((long[]) this.third).length;
    }

    /**
     * Kind 22 installs a newly loaded engine under the loader's lock. It clears the loader state
     * and marks any different previous engine destroyable. When the flag and a reporter are
     * present, it also reports success. Every other kind passes the adapter wrapper in first and
     * the two strings to the listener.
     */
    @Override
    public void deliverResult(final Object o) {
        switch (this.kind) {
            case 22: {
                final JsEngine engine = (JsEngine) o;
                AdLog.debug("loadNewJavascriptEngine (success): Trying to acquire lock");
                final JsEngineLoader loader = (JsEngineLoader) this.third;
                synchronized (loader.lock) {
                    AdLog.debug("loadNewJavascriptEngine (success): Lock acquired");
                    loader.state = 0;
                    final JsEngineHandle current = loader.currentEngine;
                    // The identity check avoids marking an engine destroyable when the same handle
                    // is delivered again.
                    if (current != null && (JsEngineHandle) this.first != current) {
                        AdLog.debug("New JS engine is loaded, marking previous one as destroyable.");
                        loader.currentEngine.markDestroyable();
                    }
                    loader.currentEngine = (JsEngineHandle) this.first;
                    if ((Boolean) EngineFlags.REPORT_LATENCY.get()) {
                        final LatencyReporter reporter = loader.latencyReporter;
                        if (reporter != null) {
                            final LatencyEvent event = (LatencyEvent) this.second;
                            event.setSuccess(true);
                            reporter.report(event.build());
                        }
                    }
                }
                AdLog.debug("loadNewJavascriptEngine (success): Lock released");
                return;
            }
            default:
                ((AdapterInitListener) o).onInit((AdapterWrapper) this.first, (String) this.second, (String) this.third);
                return;
        }
    }

    /**
     * Returns the task at once; the background task running on the executor in third completes it
     * later.
     */
    @Override
    public Task submitTask() {
        final TaskCompletion completion = new TaskCompletion();
        ((ExecutorService) this.third).execute(new BackgroundTask(this, 10, completion));
        return completion.task;
    }

    /**
     * Reads the sorted boundary times in third. In the constructor example [0,3,5,8], index 1
     * returns 3; any index outside 0 to length-1 fails the argument check.
     */
    @Override
    public long getLongAt(int index) {
        Checks.checkArgument(index >= 0);
        long[] times = (long[]) this.third;
        Checks.checkArgument(index < times.length);
        return times[index];
    }

    /**
     * Must run before writeSample, which reads the corrector stored in second and writes to the
     * type-5 sink stored in third. The initial format from first is sent before any sample.
     */
    @Override
    public void attachTrack(TimestampCorrector timestampCorrector, TrackFactory output, TrackIds idGenerator) {
        this.second = timestampCorrector;
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        final TrackSink sink = output.track(idGenerator.trackId, 5);
        this.third = sink;
        sink.format((TrackFormat) this.first);
    }

    @Override
    public Uri getUri() {
        return (Uri) this.first;
    }

    /**
     * Stores the ad result in the holder in third and signals the callback in first. A
     * RemoteException there is only logged. The listener adapter built from second is returned in
     * either case.
     */
    @Override
    public Object resolveResult(Object o) {
        final MediationCallbackHolder holder = (MediationCallbackHolder) this.first;
        final MediationAdResult result = (MediationAdResult) o;
        try {
            ((AdapterResultHolder) this.third).result = result;
            holder.onLoaded();
        }
        catch (RemoteException ex) {
            AdLog.error("", ex);
        }
        return new AdListenerAdapter((MediationAdapterListener) this.second);
    }

    /**
     * Each call pulls fresh objects from the three providers and builds a new engine, so callers
     * do not share one instance.
     */
    @Override
    public Object get() {
        final PoolConfig config = new PoolConfig(2);
        final DefaultClock clock = new DefaultClock();
        final Storage storage = (Storage) ((LocalBroadcaster) this.first).get();
        final Uploader uploader = (Uploader) ((UploaderProvider) this.second).get();
        final SharedProvider provider = (SharedProvider) ((SharedProvider) this.third).get();
        return new SyncEngine(config, clock, storage, uploader, provider);
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.second;
    }

    @Override
    public void release() {}

    /**
     * Scans every entry linearly. An entry is active when start <= timeUs < end, a half-open
     * range. With pairs (0,5) and (3,8), time 4 returns both cues and time 5 returns only the
     * second.
     */
    @Override
    public ArrayList getCuesAt(long timeUs) {
        ArrayList cues = new ArrayList<>();
        ArrayList unpositioned = new ArrayList<>();
        int index = 0;
        int entryIndex = 0;
        while (true) {
            List entries = (List) this.first;
            if (entryIndex >= entries.size()) {
                break;
            }
            long[] times = (long[]) this.second;
            int timeIndex = entryIndex + entryIndex;
            if (times[timeIndex] <= timeUs) {
                timeIndex++;
                if (timeUs < times[timeIndex]) {
                    CueEntry entry = (CueEntry) entries.get(entryIndex);
                    SubtitleCue cue = entry.cue;
                    // cues without an explicit line are placed below in start order
                    if (cue.line == -3.4028235E38F) {
                        unpositioned.add(entry);
                    } else {
                        cues.add(cue);
                    }
                }
            }
            entryIndex++;
        }
        // The sort decides line numbers. The k-th unpositioned cue by start time is rebuilt with
        // line -1-k and line type 1, so two such cues get lines -1 and -2. They follow the
        // positioned cues in the result.
        Collections.sort(unpositioned, CueComparators.BY_START_TIME);
        for (; index < unpositioned.size(); index++) {
            SubtitleCue cue = ((CueEntry) unpositioned.get(index)).cue;
            cues.add(new SubtitleCue(cue.text, cue.textAlignment, cue.multiRowAlignment, cue.bitmap, -1 - index, 1, cue.lineAnchor,
                    cue.position, cue.positionAnchor, cue.textSizeType, cue.textSize, cue.size, cue.bitmapHeight, cue.windowColor,
                    cue.shearDegrees, cue.verticalType));
        }
        return cues;
    }

    @Override
    public Uri getFallbackUri() {
        return (Uri) this.third;
    }

    /**
     * Sends the error, converted to a parcel, to the callback holder in first; a RemoteException
     * is only logged.
     */
    @Override
    public void sendErrorToAdapter(AdErrorInfo error) {
        try {
            ((MediationCallbackHolder) this.first).onFailure(error.toParcel());
        }
        catch (RemoteException ex) {
            AdLog.error("", ex);
        }
    }

    @Override
    public Object getFallback() {
        return null;
    }

    /**
     * Kinds 10 and 20 print the name from first, then the values after the head node in braces,
     * such as name{1, x}. A null value prints as "null". Other kinds use Object.toString.
     */
    @Override
    public String toString() {
        String separator = "";
        switch (this.kind) {
            case 10: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.first);
                builder.append('{');
                LinkedValue node = (LinkedValue) ((LinkedValue) this.second).next;
                while (node != null) {
                    Object value = node.value;
                    builder.append(separator);
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping the array lets deepToString print nested arrays. The outer
                        // brackets are then cut off, so int[]{1,2} becomes "[[1, 2]]" and then
                        // "[1, 2]".
                        String text = Arrays.deepToString(new Object[]{value});
                        builder.append(text, 1, text.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    node = (LinkedValue) node.next;
                    separator = ", ";
                }
                return builder.append('}').toString();
            }
            case 20: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.first);
                builder.append('{');
                ValueLink node = (ValueLink) ((ValueLink) this.second).next;
                while (node != null) {
                    Object value = node.value;
                    builder.append(separator);
                    if (value != null && value.getClass().isArray()) {
                        String text = Arrays.deepToString(new Object[]{value});
                        builder.append(text, 1, text.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    node = (ValueLink) node.next;
                    separator = ", ";
                }
                return builder.append('}').toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Builds a request from the current ID, spec and tags. It then gives this builder a new ID and
     * a copied spec, so later edits to the builder do not reach the request just returned. The tag
     * set in third is still the same object.
     */
    public WorkRequestData createWorkRequest() {
        final UUID id = (UUID) this.first;
        final WorkSpecData spec = (WorkSpecData) this.second;
        final LinkedHashSet tags = (LinkedHashSet) this.third;
        final WorkRequestData request = new WorkRequestData(id, spec, tags);
        final WorkConstraints constraints = ((WorkSpecData) this.second).constraints;
        // && binds tighter than ||, so the API-level check applies only to content-URI triggers;
        // the battery, charging and idle constraints count on any version.
        final boolean hasConstraints = Build.VERSION.SDK_INT >= 24 && constraints.hasContentUriTriggers()
                || constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle;
        final WorkSpecData current = (WorkSpecData) this.second;
        if (current.expedited) {
            // Expedited specs are rejected through Require.fail when they have any of those
            // constraints or a positive initial delay.
            if (hasConstraints) {
                Require.fail("Expedited jobs only support network and storage constraints");
                return null;
            }
            if (current.initialDelay > 0L) {
                Require.fail("Expedited jobs cannot be delayed");
                return null;
            }
        }
        final String traceTag = current.traceTag;
        // The tag is set on the spec object the request already holds, so the request returned
        // below sees it.
        if (traceTag == null) {
            // default tag is the simple class name of the worker
            final String className = current.workerClassName;
            final String[] delimiters = {"."};
            final String delimiter = delimiters[0];
            List parts;
            if (delimiter.length() == 0) {
                final List delimiterList = Arrays.asList(delimiters);
                final DelimiterMatcher matcher = new DelimiterMatcher(delimiterList, 1);
                final DelimitedRanges ranges = new DelimitedRanges(className, matcher);
                final MappedRanges mapped = new MappedRanges(ranges, 1);
                final ArrayList pieces = new ArrayList<>(IterableExtensions.collectionSizeOrDefault(mapped, 10));
                parts = pieces;
                final Iterator iterator = mapped.iterator();
                while (true) {
                    final RangeIterator rangeIterator = (RangeIterator) iterator;
                    if (!rangeIterator.hasNext()) {
                        break;
                    }
                    final IndexProgression range = (IndexRange) rangeIterator.next();
                    pieces.add(className.subSequence(range.first, range.last + 1).toString());
                }
            } else {
                parts = TextSplitting.split(className, delimiter);
            }
            String lastPart;
            // A name with no dot is used whole; otherwise the last piece is used, so
            // "a.b.SyncWorker" gives "SyncWorker".
            if (parts.size() == 1) {
                lastPart = (String) parts.get(0);
            } else {
                lastPart = (String) ListExtensions.last(parts);
            }
            // Tags are capped at 127 characters, whether derived here or supplied.
            current.traceTag = lastPart.length() > 127 ? TextSplitting.truncate(127, lastPart) : lastPart;
        } else if (traceTag.length() > 127) {
            ((WorkSpecData) this.second).traceTag = TextSplitting.truncate(127, traceTag);
        }
        // The replacement spec copies the old fields under the new ID, and wraps input, output and
        // constraints in new objects so they are not shared with the returned request.
        final UUID newId = UUID.randomUUID();
        this.first = newId;
        final String newIdString = newId.toString();
        final WorkSpecData old = (WorkSpecData) this.second;
        final String workerClassName = old.workerClassName;
        final WorkState state = old.state;
        final String inputMergerClassName = old.inputMergerClassName;
        final Object emptyData = WorkData.EMPTY;
        final WorkData input = new WorkData(old.input);
        final WorkData output = new WorkData(old.output);
        final long initialDelay = old.initialDelay;
        final long intervalDuration = old.intervalDuration;
        final long flexDuration = old.flexDuration;
        final Object noConstraints = WorkConstraints.NONE;
        final WorkConstraints constraintsCopy = new WorkConstraints(old.constraints);
        final int runAttemptCount = old.runAttemptCount;
        final BackoffMode backoffPolicy = old.backoffPolicy;
        final long backoffDelayDuration = old.backoffDelayDuration;
        final long lastEnqueueTime = old.lastEnqueueTime;
        final long minimumRetentionDuration = old.minimumRetentionDuration;
        final long scheduleRequestedAt = old.scheduleRequestedAt;
        final boolean expedited = old.expedited;
        final QuotaPolicy outOfQuotaPolicy = old.outOfQuotaPolicy;
        final int periodCount = old.periodCount;
        final long nextScheduleTimeOverride = old.nextScheduleTimeOverride;
        final int overrideGeneration = old.overrideGeneration;
        final int stopReason = old.stopReason;
        final String copiedTraceTag = old.traceTag;
        final Boolean backoffOnSystemInterruptions = old.backoffOnSystemInterruptions;
        this.second = new WorkSpecData(newIdString, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                intervalDuration, flexDuration, constraintsCopy, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime,
                minimumRetentionDuration, scheduleRequestedAt, expedited, outOfQuotaPolicy, periodCount, nextScheduleTimeOverride,
                overrideGeneration, stopReason, copiedTraceTag, backoffOnSystemInterruptions, 524288);
        return request;
    }

    /**
     * Computes the sample time from the corrector in second. That is the last unadjusted timestamp
     * plus the offset, or the first sample time when no timestamp exists yet. It writes all
     * remaining bytes as one sample. A sample is dropped while the time or the offset is still the
     * sentinel -9223372036854775807L.
     */
    @Override
    public void writeSample(SampleBytes data) {
        String deviceInfo = MediaUtil.DEVICE_INFO;
        TimestampCorrector corrector = (TimestampCorrector) this.second;
        long timeUs;
        // Locks the corrector so the timestamp and its offset are read as one consistent pair.
        synchronized (corrector) {
            long lastTimestamp = corrector.lastUnadjustedTimestamp;
            timeUs = lastTimestamp != -9223372036854775807L ? lastTimestamp + corrector.timestampOffset : corrector.getFirstSampleTimestamp();
        }
        long offsetUs = ((TimestampCorrector) this.second).getTimestampOffset();
        if (timeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            TrackFormat format = (TrackFormat) this.first;
            // When the offset changes, a new format with the updated subsample offset is sent
            // before the sample data and stored in first, so this happens only once per change.
            if (offsetUs != format.subsampleOffsetUs) {
                TrackFormatBuilder builder = new TrackFormatBuilder(format);
                builder.subsampleOffsetUs = offsetUs;
                TrackFormat updated = new TrackFormat(builder);
                this.first = updated;
                ((TrackSink) this.third).format(updated);
            }
            int size = data.bytesLeft();
            ((TrackSink) this.third).sampleData(size, data);
            ((TrackSink) this.third).sampleMetadata(timeUs, 1, size, 0, null);
        }
    }

    /**
     * Runs when the task finishes in any way. The key is removed under the pending map's own lock,
     * and the scheduled future is cancelled without interrupting it if it is already running.
     */
    @Override
    public void onComplete(Task task) {
        final PendingRequests requests = (PendingRequests) this.first;
        final String key = (String) this.second;
        final Future future = (ScheduledFuture) this.third;
        synchronized (requests.pending) {
            requests.pending.remove(key);
        }
        future.cancel(false);
    }

    /**
     * When the load-check flag is on, a successful load attaches the tracking session and
     * completes the future. A failed load fails it with the code, description and URL. When the
     * flag is off, the session is attached and the future completed whatever the outcome.
     */
    @Override
    public void onPageLoadFailed(String description, int errorCode, final String failingUrl, final boolean success) {
        final NativeVideoLoader loader = (NativeVideoLoader) this.first;
        final AdWebViewHolder holder = (AdWebViewHolder) this.second;
        final LoadResultFuture future = (LoadResultFuture) this.third;
        final VideoAdConfig config = loader.config;
        final ExperimentFlag flag = AdFlags.WEBVIEW_LOAD_CHECK;
        if ((Boolean) AdClientRegistry.instance.flags.read(flag)) {
            if (success) {
                final TrackingSession session = config.session;
                if (session != null && holder.getWebView() != null) {
                    holder.getWebView().attachSession(session);
                }
                future.complete();
                return;
            }
            // The capacity is only a size hint for the builder; null description or URL values
            // print as "null".
            final int capacity = String.valueOf(errorCode).length() + 64 + String.valueOf(description).length() + 15 + String.valueOf(failingUrl).length();
            final StringBuilder sb = new StringBuilder(capacity);
            sb.append("Native Video WebView failed to load. Error code: ");
            sb.append(errorCode);
            sb.append(", Description: ");
            sb.append(description);
            sb.append(", Failing URL: ");
            sb.append(failingUrl);
            future.fail(new AdLoadError(1, sb.toString()));
            return;
        }
        final TrackingSession session = config.session;
        if (session != null && holder.getWebView() != null) {
            holder.getWebView().attachSession(session);
        }
        future.complete();
    }
}
