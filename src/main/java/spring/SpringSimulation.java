/*
 * Computes a damped spring's position and velocity at a given time, starting from a given position
 * and velocity and moving toward finalPosition. The first call to updateState picks the damping
 * case from dampingRatio, caches the roots or the damped frequency it needs, and fails if no
 * target was set. Each call then evaluates the closed-form solution for that case and writes the
 * result into one shared Vector2.
 */
package spring;

public final class SpringSimulation
{
    public double initialVelocity;
    public double initialPosition;
    /**
     * Only set when dampingRatio is above 1, and used only in that case.
     */
    public double positiveRoot;
    public double negativeRoot;
    /**
     * Only set when dampingRatio is from 0 up to but not including 1.
     */
    public double dampedFrequency;
    public double naturalFrequency;
    public double dampingRatio;
    public boolean isInitialized;
    public double finalPosition;
    public final Vector2 outputVector;

    public SpringSimulation()
    {
        // ωn = √1500 ≈ 38.73 per second, since time is measured in seconds.
        naturalFrequency = Math.sqrt(1500.0);
        dampingRatio = 1.0;
        isInitialized = false;
        // Double.MAX_VALUE marks the target as unset; updateState throws while it stays at this
        // value.
        finalPosition = Double.MAX_VALUE;
        outputVector = new Vector2();
    }

    public SpringSimulation(float finalPosition)
    {
        naturalFrequency = Math.sqrt(1500.0);
        dampingRatio = 1.0;
        isInitialized = false;
        outputVector = new Vector2();
        // Setting the target here lets updateState run without a separate step.
        this.finalPosition = finalPosition;
    }

    /**
     * Returns the same outputVector on every call, overwritten each time, so a caller that keeps a
     * result must copy it before calling again.
     */
    public final Vector2 updateState(double initialPosition, double initialVelocity, long deltaTimeMs)
    {
        // The cached roots and damped frequency are computed only on the first call; later changes
        // to dampingRatio or naturalFrequency leave them unchanged.
        if(!isInitialized)
        {
            if(finalPosition == Double.MAX_VALUE)
            {
                throw new IllegalStateException(
                        "Error: Final position of the spring must be set before the animation starts");
            }
            double dampingRatio = this.dampingRatio;
            double naturalFrequency;
            // Overdamped roots are r± = ωn(−ζ ± √(ζ²−1)); with ζ = 2 and ωn ≈ 38.73, r+ ≈ −10.38
            // and r− ≈ −144.54.
            if(dampingRatio > 1.0)
            {
                double omega = this.naturalFrequency;
                this.positiveRoot = (omega * (-dampingRatio))
                        + (Math.sqrt((dampingRatio * dampingRatio) - 1.0) * omega);
                naturalFrequency = this.naturalFrequency;
                double zeta = this.dampingRatio;
                this.negativeRoot = (naturalFrequency * (-zeta))
                        - (naturalFrequency * Math.sqrt((zeta * zeta) - 1.0));
            }
            else if(dampingRatio >= 0.0 && dampingRatio < 1.0)
            {
                naturalFrequency = this.naturalFrequency;
                double zeta = this.dampingRatio;
                this.dampedFrequency = Math.sqrt(1.0 - (zeta * zeta)) * naturalFrequency;
            }
            this.isInitialized = true;
        }
        // Milliseconds become seconds, so 16 ms gives t = 0.016.
        double timeSec = deltaTimeMs / 1000.0;
        // The formulas work relative to the target; the target is added back to the position at
        // the end.
        double displacement = initialPosition - finalPosition;
        double ratio = this.dampingRatio;
        double relativePosition;
        double velocity;
        // ζ above 1 takes the overdamped branch, ζ equal to 1 the critical one, and everything
        // else the underdamped one.
        if(!(ratio > 1.0))
        {
            if(ratio == 1.0)
            {
                // Critical damping: x(t) = (x0 + (ωn·x0 + v0)·t)·e^(−ωn·t), and velocity is its
                // derivative. With ωn ≈ 38.73, x0 = 100, v0 = 0 and t = 0.016, this gives x ≈ 87.2
                // and v ≈ −1292.
                double linearCoefficient =
                        (this.naturalFrequency * displacement) + initialVelocity;
                double linearTerm = (linearCoefficient * timeSec) + displacement;
                relativePosition = Math.pow(Math.E,
                        timeSec * (-this.naturalFrequency)) * linearTerm;
                double pow = Math.pow(Math.E, timeSec * (-this.naturalFrequency));
                double negOmega = -this.naturalFrequency;
                velocity = (pow * linearTerm * negOmega)
                        + (Math.pow(Math.E, timeSec * negOmega) * linearCoefficient);
            }
            else
            {
                // Underdamped: x(t) = e^(−ζωn·t)·(x0·cos ωd·t + ((ζωn·x0 + v0)/ωd)·sin ωd·t). With
                // ζ = 0.5, x0 = 100, v0 = 0 and t = 0.016, the sine coefficient is ≈ 57.74, the
                // decay is ≈ 0.734, and x ≈ 84.7.
                double inverseOmegaD = (1.0 / this.dampedFrequency);
                double omega = this.naturalFrequency;
                double zeta = this.dampingRatio;
                double sinCoefficient = (inverseOmegaD * ((zeta * omega * displacement)
                        + initialVelocity));
                double decay = Math.pow(Math.E,
                        timeSec * (((-zeta) * omega)));
                double cosTerm = Math.cos(this.dampedFrequency * timeSec) * displacement;
                double omegaD = this.dampedFrequency;
                double phase = timeSec * omegaD;
                relativePosition = (decay
                        * ((Math.sin(phase) * sinCoefficient) + cosTerm));
                double omegaV = this.naturalFrequency;
                double zetaV = this.dampingRatio;
                double pow2 = Math.pow(Math.E,
                        omegaV * (-zetaV) * timeSec);
                double omegaDV = this.dampedFrequency;
                // This is the derivative of the position: the oscillating part times the decay,
                // plus −ζωn times the position.
                velocity = ((Math.sin(timeSec * omegaDV) * ((-omegaDV)
                        * displacement)) + (sinCoefficient * omegaDV
                                * Math.cos(omegaDV * timeSec)))
                        * pow2
                        + ((-omegaV) * relativePosition * zetaV);
            }
        }
        else
        {
            double rMinus = this.negativeRoot;
            // Choosing c2 = (r−·x0 − v0)/(r− − r+) and c1 = x0 − c2 makes x(0) = x0 and x′(0) =
            // v0. With ζ = 2, x0 = 100 and v0 = 0, c2 ≈ 107.74 and c1 ≈ −7.74.
            double c2 = ((rMinus * displacement) - initialVelocity)
                    / (rMinus - this.positiveRoot);
            double c1 = displacement - c2;
            double overdampedPosition =
                    (Math.pow(Math.E, rMinus * timeSec) * c1)
                            + (Math.pow(Math.E, timeSec * this.positiveRoot)
                                    * c2);
            double rMinusV = this.negativeRoot;
            double rPlusV = this.positiveRoot;
            relativePosition = overdampedPosition;
            // Velocity is the derivative of c1·e^(r−·t) + c2·e^(r+·t).
            velocity = (Math.pow(Math.E, rMinusV
                    * timeSec) * (c1 * rMinusV))
                    + (Math.pow(Math.E, timeSec * rPlusV)
                            * (c2 * rPlusV));
        }
        // Only the position is shifted back by the target, because shifting does not change
        // velocity. Both values are narrowed to float.
        float position = (float) (relativePosition + finalPosition);
        outputVector.xComponent = position;
        outputVector.yComponent = (float) velocity;
        return outputVector;
    }
}
