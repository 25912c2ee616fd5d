package com.fennebex.paint.color.by.number.ui.view;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Events are handed to the executor so onResult returns at once. The backend is chosen by the
 * event's backend name.
 */
public class TransportScheduler implements EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(TransportModule.class.getName());
    public final BackendRegistry backends;
    public final Executor executor;
    public final EventSaver eventSaver;
    public final UploadScheduler uploadScheduler;
    public final TaskScheduler taskScheduler;

    public TransportScheduler(Executor executor, BackendRegistry backendRegistry, UploadScheduler uploadScheduler, EventSaver eventSaver, TaskScheduler taskScheduler) {
        this.executor = executor;
        this.backends = backendRegistry;
        this.uploadScheduler = uploadScheduler;
        this.eventSaver = eventSaver;
        this.taskScheduler = taskScheduler;
    }

    private Object persistEvent(EventRequest event, EventData eventInternal) {
        this.eventSaver.persist(event, eventInternal);
        // The upload is scheduled only after persist returns, so it runs against a stored event.
        this.uploadScheduler.schedule(event, 1);
        return null;
    }

    private void scheduleEvent(EventRequest event, SendCallback sendCallback, EventData eventInternal) {
        try {
            TransportBackend backend = this.backends.get(event.getBackendName());
            // For an unregistered backend, the callback gets an IllegalArgumentException naming
            // it, and nothing is scheduled.
            if (backend == null) {
                String errorMessage = String.format("Transport backend '%s' is not registered", event.getBackendName());
                LOGGER.warning(errorMessage);
                sendCallback.onComplete(new IllegalArgumentException(errorMessage));
                return;
            }
            EventData decoratedEvent = backend.decorate(eventInternal);
            this.taskScheduler.run(new ScheduleTask(this, event, decoratedEvent));
            // Success is reported once the task is handed to taskScheduler, before it is stored or
            // uploaded.
            sendCallback.onComplete(null);
        } catch (Exception e) {
            // Exceptions from lookup, decorate or run are logged and passed to the callback.
            LOGGER.warning("Error scheduling event " + e.getMessage());
            sendCallback.onComplete(e);
        }
    }

    @Override
    public void onResult(EventRequest event, EventData eventInternal, SendCallback sendCallback) {
        this.executor.execute(() -> scheduleEvent(event, sendCallback, eventInternal));
    }

    /**
     * Always returns null. The work is the persist and the upload scheduling.
     */
    public Object storeEvent(EventRequest event, EventData eventInternal) {
        persistEvent(event, eventInternal);
        return null;
    }
}
