/*
 * Carries no data, so receivers react only to the fact that it arrived.
 */
package com.quavovan.app.event;

public class UpdateMHItemCountEvent {

	public UpdateMHItemCountEvent() {
		super();
	}
}
