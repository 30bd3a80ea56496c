/*
 * Bundles many small callbacks behind one class whose kind field, set at construction, picks the
 * branch run by apply, createExtractors and invoke. Static helpers build an exception message by
 * appending their arguments to a StringBuilder and then throw it, so callers can raise an error in
 * one call. Other methods ignore kind. Surface requests get a Surface backed by a detached
 * SurfaceTexture, registrars yield their components, keys fall back to the source text, failures
 * are logged, and handle does nothing.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.google.firebase.components.ComponentRegistrar;

import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class Dispatcher implements ExtractorsProvider, SurfaceRequestHandler, DecoderSelector, FailureListener, EventCallback, RegistrarProcessor, KeyProvider, NameFunction, PairListener {
   public final int kind;
   /**
    * These shared instances cover kinds 0, 1 and 2, and each of them falls to the default branch
    * of every switch.
    */
   public static final Dispatcher variant0 = new Dispatcher(0);
   public static final Dispatcher variant1 = new Dispatcher(1);
   public static final Dispatcher variant2 = new Dispatcher(2);

   public Dispatcher(int kind) {
      this.kind = kind;
   }

   public static void throwConcurrentModification() {
      throw new ConcurrentModificationException();
   }

   /**
    * Capacity only presizes the builder, and the message precedes the index. For example, ("Index:
    * ", 5) produces "Index: 5".
    */
   public static void throwIndexOutOfBounds(int capacity, int index, Object message) {
      throw new IndexOutOfBoundsException(new StringBuilder(capacity).append(message).append(index).toString());
   }

   /**
    * The number is appended after the message. For example, (3, "bad count ") produces "bad count
    * 3".
    */
   public static void throwIllegalStateWithNumber(int value, String message) {
      throw new IllegalStateException(new StringBuilder(message).append(value).toString());
   }

   public static void throwAssertionError(Object detail) {
      throw new AssertionError(detail);
   }

   public static void throwIllegalArgument(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void throwJoinedIllegalArgument(String message, Object first, Object second, Object third) {
      String text = new StringBuilder(message).append(first).append(second).append(third).toString();
      throw new IllegalArgumentException(text);
   }

   /**
    * The final int is cast to a char and appended. For example, 41 appends ')'.
    */
   public static void throwJoinedIllegalState(String message, Object first, Object second, Object third, int trailingChar) {
      String text = new StringBuilder(message).append(first).append(second).append(third).append((char) trailingChar).toString();
      throw new IllegalStateException(text);
   }

   public static void throwLongJoinedIllegalArgument(String message, Object first, Object second, Object third, Object fourth) {
      throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
   }

   /**
    * The caller's builder is mutated before the exception is thrown.
    */
   public static void throwAppendedIllegalArgument(StringBuilder builder, Object value) {
      builder.append(value);
      throw new IllegalArgumentException(builder.toString());
   }

   public static void throwAppendedIllegalState(StringBuilder builder, Object first, Object second) {
      builder.append(first);
      builder.append(second);
      throw new IllegalStateException(builder.toString());
   }

   public static void throwIllegalArgumentOf(Object message) {
      throw new IllegalArgumentException(message.toString());
   }

   @Override
   public Object apply(Object e) {
      // Only kind 21 maps an extractor to its class's simple name, and every other kind returns
      // null.
      switch(this.kind) {
      case 21:
         StreamExtractor component = (StreamExtractor) e;
         Class componentClass = component.getClass();
         return componentClass.getSimpleName();
      default:
         return null;
      }
   }

   @Override
   public void onSurfaceRequested(SurfaceRequestHandle request) {
      // The texture is detached from the GL context right after creation, and its default buffer
      // size follows the requested resolution.
      SurfaceTexture surfaceTexture = new SurfaceTexture(0);
      surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
      surfaceTexture.detachFromGLContext();
      Surface surface = new Surface(surfaceTexture);
      request.provideSurface(surface, DirectExecutors.get(), new SurfaceReleaseCallback(0, surface, surfaceTexture));
   }

   @Override
   public List processRegistrar(ComponentRegistrar registrar) {
      return registrar.getComponents();
   }

   @Override
   public String keyOf(KeyedItem ruleSetIdentifier) {
      String key = ruleSetIdentifier.key;
      // A null key falls back to the source's string form.
      return key == null ? ruleSetIdentifier.source.toString() : key;
   }

   public List parse(String value, boolean keepInfix, boolean centimeters) throws DecoderLookupException {
      return DecoderLookup.find(value, keepInfix, centimeters);
   }

   @Override
   public void onFailure(Exception e) {
      Throwable cause = e.getCause();
      String message;
      // Logs the cause's message when there is one. It logs a fixed message when the cause is
      // missing or has a null message.
      if (cause != null && (message = cause.getMessage()) != null) {
         Log.d("SCANNER", message);
      } else {
         Log.d("SCANNER", "Barcode scanning failed");
      }
   }

   @Override
   public StreamExtractor[] createExtractors() {
      // Kinds 3, 4 and 5 pick specific extractors, and any other kind, including 0–2, gets the
      // default extractor.
      switch(this.kind) {
      case 3:
         return new StreamExtractor[]{new PlainStreamExtractor()};
      case 4:
         return new StreamExtractor[]{new SimpleStreamExtractor()};
      case 5:
         return new StreamExtractor[]{new FlaggedStreamExtractor(0)};
      default:
         return new StreamExtractor[]{new DefaultStreamExtractor()};
      }
   }

   @Override
   public void invoke(Object p0) {
      switch(this.kind) {
      case 9: {
         TrackEventSource source = (TrackEventSource) p0;
         AudioSinkState sink = source.sink;
         // Kind 9 reports an underrun, but only from the active source and only while a listener
         // is set.
         if (source == sink.activeSource && sink.listener != null) {
            long durationUs;
            // The duration comes from buffer frames, which are bytes divided by frame size. For
            // example, 8192 / 4 = 2048 frames at 44100 Hz is about 46 ms.
            if (sink.config.outputFrameSize != -1) {
               long frames = ((TrackConfig) sink.config.trackConfig).bufferSize / sink.config.outputFrameSize;
               TrackWrapper wrapper = sink.trackHolder;
               wrapper.getClass();
               durationUs = TimeUtil.framesToDurationUs(wrapper.audioTrack.getSampleRate(), frames);
            } else {
               // An unknown frame size of -1 yields a fixed sentinel duration instead.
               durationUs = -9223372036854775807L;
            }

            long elapsedSinceFeedMs = SystemClock.elapsedRealtime() - sink.lastFeedTimeMs;
            SinkListener listener = sink.listener;
            int bufferSize = ((TrackConfig) sink.config.trackConfig).bufferSize;
            long durationMs = TimeUtil.usToMs(durationUs);
            AudioEventDispatcher dispatcher = ((AudioRenderer) listener.renderer).eventDispatcher;
            Handler handler = dispatcher.handler;
            // Events are posted only when the dispatcher has a handler, and are dropped otherwise.
            if (handler != null) {
               handler.post(new DispatchTask(dispatcher, new UnderrunEvent(bufferSize, durationMs, elapsedSinceFeedMs), 0));
               return;
            }
         }

         return;
      }
      case 10: {
         TrackEventSource source = (TrackEventSource) p0;
         // Kind 10 decrements the shared counter whether or not a listener exists, and then posts
         // a status event.
         AudioSinkState.activeCount.getAndDecrement();
         SinkListener listener = source.sink.listener;
         if (listener != null) {
            int trackId = source.track.id;
            StatusEvent event = new StatusEvent(9);
            AudioEventDispatcher dispatcher = ((AudioRenderer) listener.renderer).eventDispatcher;
            Handler handler = dispatcher.handler;
            if (handler != null) {
               handler.post(new DispatchTask(dispatcher, event, 3));
               return;
            }
         }

         return;
      }
      case 11: {
         TrackEventSource source = (TrackEventSource) p0;
         AudioSinkState sink = source.sink;
         // Kind 11 forwards a wakeup only for the active source, and only while offload is active.
         if (source == sink.activeSource) {
            SinkListener listener = sink.listener;
            if (listener != null && sink.offloadActive) {
               WakeupListener wakeupListener = ((AudioRenderer) listener.renderer).wakeupListener;
               if (wakeupListener != null) {
                  wakeupListener.onWakeup();
                  return;
               }
            }
         }

         return;
      }
      case 12: {
         TrackEventSource source = (TrackEventSource) p0;
         AudioSinkState sink = source.sink;
         // Kind 12 marks the stream ended and ignores any source that is no longer active.
         if (source == sink.activeSource) {
            sink.streamEnded = true;
         }

         return;
      }
      default: {
         SinkListener listener = ((SinkHolder) p0).sink.listener;
         if (listener != null) {
            RendererBase renderer = (AudioRenderer) listener.renderer;
            CapabilitiesListener capabilitiesListener;
            // The renderer lock is released before the listener's own lock is taken, so the two
            // locks are never held together.
            synchronized (renderer.lock) {
               capabilitiesListener = renderer.capabilitiesListener;
            }

            if (capabilitiesListener != null) {
               Object lock = capabilitiesListener.lock;
               synchronized (lock) {
                  // Under the lock this only touches parameters, and getClass acts as a null
                  // check.
                  capabilitiesListener.parameters.getClass();
               }
            }
         }

         return;
      }
      }
   }

   @Override
   public void handle(Serializable event, Object asset) {
   }
}
