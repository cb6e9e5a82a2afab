package app.sequence;

import L1.C5_2;

/**
 * Declares no members; it only puts C5_2 above SequencesKt.
 */
public abstract class SequenceBase extends C5_2 { }
