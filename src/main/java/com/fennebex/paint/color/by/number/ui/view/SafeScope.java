package com.fennebex.paint.color.by.number.ui.view;

public final class SafeScope<E> extends ChannelCoroutineBase<E> implements ProducerChannelScope<E> {
    public SafeScope(CoroutineContext coroutineContext, MessageChannel<E> channel) {
        super(coroutineContext, channel, true, true);
    }

    // Closes the channel with the failure; reports it only if the channel could not be closed and nobody handled it.
    @Override
    public void handleException(Throwable cause, boolean handled) {
        if (!getChannel().close(cause) && !handled) {
            CoroutineErrors.handle(getContext(), cause);
        }
    }

    /**
     * Closes the channel with no cause, so receivers see a normal close rather than a failure.
     */
    @Override
    public void onStart(Unit state) {
        MessageSender.Defaults.close(getChannel(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
