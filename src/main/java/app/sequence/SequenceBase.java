package app.sequence;

import L1.SequencesBase;

/**
 * Declares no members; it only puts SequencesBase above SequencesKt.
 */
public abstract class SequenceBase extends SequencesBase { }
