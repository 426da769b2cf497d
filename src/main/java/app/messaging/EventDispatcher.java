package app.messaging;

import android.os.Bundle;

/**
 * Interface for pushing outgoing messages.
 */
public interface EventDispatcher
{
    /**
     * Sends a message that carries an object as its contents.
     *
     * @param publisher publisher sending message
     * @param tag       message tag
     * @param object    object containing relevant information to send
     */
    void sendObject(String publisher, final String tag, final Object object);

    /**
     * Sends a message that carries a Bundle for its data.
     *
     * @param publisher publisher sending message
     * @param tag       message tag
     * @param bundle    bundle containing relevant information to send
     */
    void sendBundle(String publisher, final String tag, final Bundle bundle);

}
