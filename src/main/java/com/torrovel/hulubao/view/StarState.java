package com.torrovel.hulubao.view;

/**
 * The values 0 to 2 are what StarPiece.draw compares.
 */
enum StarState {
	/** Full filled star. */
	FULL(0),
	/** half filled star. */
	HALF(1),
	/** Empty star. */
	EMPTY(2);

	private int value;

	StarState(int value) {
		this.value = value;
	}

	/**
	 * @return the value
	 */
	public int getValue() {
		return this.value;
	}
}
