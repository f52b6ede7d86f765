/*
 * Defines an empty serializable event type whose instances carry no data.
 */
package com.dalvino.event;

import java.io.Serializable;

public class UpdateTimeEvent implements Serializable {
}
