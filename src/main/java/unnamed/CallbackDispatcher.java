/*
 * A single Function1 that acts as several different function references: kind selects a branch,
 * and each branch casts the argument, and usually the bound receiver, to a fixed type. Most
 * branches forward to one method and return its result or Unit. Branch 1 handles a picker choice
 * for CropImageActivity. Branch 4 applies or launches a list of commands. The default branch
 * rewrites a mutable queue of PendingRequest in place, in three ordered passes: priority requests
 * are moved forward, everything before the last barrier is dropped, and superseded requests are
 * pruned.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.canhub.cropper.CropImageActivity;

import expo.modules.kotlin.jni.JavaCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {

    /**
     * Fixed at construction. It must match the receiver type that its branch casts to, or invoke
     * throws ClassCastException.
     */
    public final int kind;

    public CallbackDispatcher(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores the receiver and only resolves the string argument.
                return ViewNames.resolve((String) argument);
            case 1:
                PickImageSource action = (PickImageSource) argument;
                CropImageActivity cropImageActivity = (CropImageActivity) this.receiver;
                int ordinal = action.ordinal();
                // Ordinal 0 creates a temporary PNG and ordinal 1 calls D.a with an image MIME
                // pattern. Any other ordinal goes to WhenChecks.noBranchMatched, and the null
                // return runs only if that call returns.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        WhenChecks.noBranchMatched();
                        return null;
                    }
                    cropImageActivity.D.a("image/*");
                } else {
                    try {
                        // The file goes in the activity's cache directory and is marked for
                        // deletion at JVM exit. Its URI is stored in C before E.a receives it.
                        File file = File.createTempFile("tmp_image_file", ".png", cropImageActivity.getCacheDir());
                        file.createNewFile();
                        file.deleteOnExit();
                        Uri uri = FileUris.getUriForFile(cropImageActivity, file);
                        cropImageActivity.C = uri;
                        cropImageActivity.E.a(uri);
                    } catch (IOException e) {
                        // Rethrows the checked IOException unchanged, because invoke cannot
                        // declare it.
                        throw sneakyThrow(e);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                EndpointInfo endpointInfo = (EndpointInfo) argument;
                return ((EndpointRegistry) this.receiver).resolveEndpoint(endpointInfo);
            case 3:
                Endpoint endpoint = (Endpoint) argument;
                return new EndpointConnection((EndpointRegistry) this.receiver, endpoint);
            case 4:
                List list = (List) argument;
                CommandProcessor processor = (CommandProcessor) this.receiver;
                Iterator it = list.iterator();
                // Commands are handled in list order. ImmediateCommand values are applied
                // synchronously, and each DeferredCommand is launched in processor.scope with
                // CoroutineStart.UNDISPATCHED. Other command types are skipped.
                while (it.hasNext()) {
                    Command command = (Command) it.next();
                    if (command instanceof ImmediateCommand) {
                        processor.apply(((ImmediateCommand) command).value);
                    } else if (command instanceof DeferredCommand) {
                        CoroutineLauncher.launch(processor.scope, null, kotlinx.coroutines.CoroutineStart.UNDISPATCHED, new SuspendBlock((DeferredCommand) command, null, 12), 1);
                    }
                }
                return Unit.INSTANCE;
            case 5:
                Throwable th = (Throwable) argument;
                ((ErrorReceiver) this.receiver).fail(th);
                return Unit.INSTANCE;
            case 6:
                EndpointSpec endpoint2 = (EndpointSpec) argument;
                return ((EndpointFactory) this.receiver).create(endpoint2);
            case 7:
                EndpointInfo endpointInfo2 = (EndpointInfo) argument;
                return ((EndpointHandler) this.receiver).convert(endpointInfo2);
            case 8:
                EndpointInfo endpointInfo3 = (EndpointInfo) argument;
                return ((EndpointHandler) this.receiver).convertAlternate(endpointInfo3);
            case 9:
                ((JavaCallback) this.receiver).f(argument);
                return Unit.INSTANCE;
            case 10:
                ((expo.modules.kotlin.Promise) this.receiver).resolve(argument);
                return Unit.INSTANCE;
            default:
                // requests must be a mutable list of PendingRequest, because every pass below
                // removes from it or inserts into it directly.
                List requests = (List) argument;
                // Priority requests move to the front, keeping their original order.
                List priorityRequests = new ArrayList();
                for (Object item : requests) {
                    if (item instanceof PriorityRequest) {
                        priorityRequests.add(item);
                    }
                }
                requests.removeAll(priorityRequests);
                // One element is copied with toList, and more are copied to a mutable list so it
                // can be reversed. Inserting the reversed items one by one at index 0 restores
                // their original order at the front. For example, A,P1,B,P2 becomes A,B after
                // removal; reversed gives P2,P1; the inserts then give P1,P2,A,B.
                List prioritized = priorityRequests.size() <= 1 ? ListUtil.toList(priorityRequests) : ListUtil.toMutableList(priorityRequests);
                if (prioritized.size() > 1) {
                    Collections.reverse(prioritized);
                }
                Iterator prioritizedIt = prioritized.iterator();
                while (prioritizedIt.hasNext()) {
                    requests.add(0, (PendingRequest) prioritizedIt.next());
                }
                // Everything queued before the last barrier is dropped.
                ListIterator listIterator = requests.listIterator(requests.size());
                int barrierIndex;
                while (true) {
                    if (listIterator.hasPrevious()) {
                        if (((PendingRequest) listIterator.previous()) instanceof BarrierRequest) {
                            barrierIndex = listIterator.nextIndex();
                            break;
                        }
                    } else {
                        barrierIndex = -1;
                        break;
                    }
                }
                // Index 0 means the barrier is already first, so nothing is dropped. The barrier
                // is read before the loop because removing index 0 shifts it: with the barrier at
                // 2, two removals leave it at 0.
                if (barrierIndex > 0) {
                    Object barrierItem = requests.get(barrierIndex);
                    BarrierRequest barrier = (BarrierRequest) barrierItem;
                    for (int index = 0; index < barrierIndex; index++) {
                        PendingRequest dropped = (PendingRequest) requests.remove(0);
                        // The completion of each dropped stream or barrier request is chained onto
                        // the surviving barrier's completion through CompletionCallback kind 23. A
                        // dropped GroupRequest has its request completed with null.
                        Completion completion = dropped instanceof StreamRequest ? ((StreamRequest) dropped).completion : dropped instanceof BarrierRequest ? ((BarrierRequest) dropped).completion : null;
                        if (completion != null) {
                            barrier.completion.onCompletion(new CompletionCallback(completion, 23));
                        }
                        if (dropped instanceof GroupRequest) {
                            ((GroupRequest) dropped).request.complete(null);
                        }
                    }
                }
                // A request is pruned when a later request supersedes it.
                Set prunedIndices = new LinkedHashSet();
                int position = 0;
                for (Object element : requests) {
                    int nextPosition = position + 1;
                    PendingRequest request = (PendingRequest) element;
                    Integer prunerIndex = null;
                    // A group is superseded by the first later stream whose key is in the group's
                    // stream keys plus its own id. It is also superseded by a later group with the
                    // same id or the same key set.
                    if (request instanceof GroupRequest) {
                        GroupRequest group = (GroupRequest) request;
                        String groupId = group.request.id;
                        Set streamKeys = ListUtil.toSet(ListUtil.plus((Collection) group.streamKeys, new StreamKey(groupId)));
                        int size = requests.size();
                        int j = nextPosition;
                        while (true) {
                            if (j >= size) {
                                break;
                            }
                            PendingRequest later = (PendingRequest) requests.get(j);
                            boolean supersedes = false;
                            if (later instanceof StreamRequest) {
                                supersedes = streamKeys.contains(new StreamKey(((StreamRequest) later).streamId));
                            } else if (later instanceof GroupRequest) {
                                GroupRequest laterGroup = (GroupRequest) later;
                                String laterGroupId = laterGroup.request.id;
                                Set laterStreamKeys = ListUtil.toSet(ListUtil.plus((Collection) laterGroup.streamKeys, new StreamKey(laterGroupId)));
                                if (Equality.areEqual(groupId, laterGroupId) || streamKeys.equals(laterStreamKeys)) {
                                    supersedes = true;
                                }
                            }
                            if (supersedes) {
                                prunerIndex = Integer.valueOf(j);
                                break;
                            }
                            j++;
                        }
                    } else if (request instanceof StreamRequest) {
                        String streamId = ((StreamRequest) request).streamId;
                        int size = requests.size();
                        int k = nextPosition;
                        while (true) {
                            if (k >= size) {
                                break;
                            }
                            PendingRequest later = (PendingRequest) requests.get(k);
                            if ((later instanceof StreamRequest) && Equality.areEqual(((StreamRequest) later).streamId, streamId)) {
                                prunerIndex = Integer.valueOf(k);
                                break;
                            }
                            k++;
                        }
                    }
                    // Only the first later match counts. When both requests are streams, the
                    // pruned request is chained onto the pruner's completion through
                    // CompletionCallback kind 24.
                    if (prunerIndex != null) {
                        PendingRequest pruner = (PendingRequest) requests.get(prunerIndex.intValue());
                        Log.d("CXCP", "" + request + " is pruned by " + pruner);
                        prunedIndices.add(Integer.valueOf(position));
                        if ((request instanceof StreamRequest) && (pruner instanceof StreamRequest)) {
                            ((StreamRequest) pruner).completion.onCompletion(new CompletionCallback((StreamRequest) request, 24));
                        }
                    }
                    position = nextPosition;
                }
                ArrayList removed = new ArrayList();
                // Indices are sorted ascending, and each is shifted down by the number already
                // removed. For pruned {1,3}, index 1 goes first, then 3-1=2 removes the original
                // index 3.
                for (Number prunedIndex : (List<Number>) ListUtil.sorted(prunedIndices)) {
                    removed.add(requests.remove(prunedIndex.intValue() - removed.size()));
                }
                Iterator removedIt = removed.iterator();
                // Pruned groups have their request completed with null, as dropped groups do in
                // the barrier pass.
                while (removedIt.hasNext()) {
                    PendingRequest removedRequest = (PendingRequest) removedIt.next();
                    if (removedRequest instanceof GroupRequest) {
                        ((GroupRequest) removedRequest).request.complete(null);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Throws any Throwable unchecked: T is erased, so checked exceptions escape without being
     * declared. The return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
