package spring;

/**
 * Damped harmonic spring moving toward finalPosition. naturalFrequency is the angular frequency ωn
 * in rad/s, and dampingRatio ζ = 1 is critical damping.
 */
public final class SpringSimulation
{
    public double initialVelocity;
    public double initialPosition;
    public double positiveRoot;
    public double negativeRoot;
    public double dampedFrequency;
    public double naturalFrequency;
    public double dampingRatio;
    public boolean isInitialized;
    public double finalPosition;
    public final Vector2 outputVector;

    public SpringSimulation()
    {
        // sqrt(1500) ≈ 38.73 rad/s, which is a stiffness of 1500 for a unit mass.
        naturalFrequency = Math.sqrt(1500.0);
        dampingRatio = 1.0;
        isInitialized = false;
        // MAX_VALUE marks finalPosition as unset, and updateState throws until a real value is
        // given.
        finalPosition = Double.MAX_VALUE;
        outputVector = new Vector2();
    }

    public SpringSimulation(float finalPosition)
    {
        naturalFrequency = Math.sqrt(1500.0);
        dampingRatio = 1.0;
        isInitialized = false;
        outputVector = new Vector2();
        this.finalPosition = finalPosition;
    }

    public final Vector2 updateState(double initialPosition, double initialVelocity, long deltaTimeMs)
    {
        // The roots and damped frequency are computed only once. dampingRatio and naturalFrequency
        // must therefore be settled before the first update.
        if(!isInitialized)
        {
            if(finalPosition == Double.MAX_VALUE)
            {
                throw new IllegalStateException(
                        "Error: Final position of the spring must be set before the animation starts");
            }
            double dampingRatio = this.dampingRatio;
            double naturalFrequency;
            if(dampingRatio > 1.0)
            {
                double naturalFrequency2 = this.naturalFrequency;
                // Overdamped roots are ωn(−ζ ± √(ζ²−1)). For example, ωn = 10 and ζ = 2 give about
                // −2.68 and −37.32.
                this.positiveRoot = (naturalFrequency2 * (-dampingRatio))
                        + (Math.sqrt((dampingRatio * dampingRatio) - 1.0) * naturalFrequency2);
                naturalFrequency = this.naturalFrequency;
                double d2 = this.dampingRatio;
                this.negativeRoot = (naturalFrequency * (-d2))
                        - (naturalFrequency * Math.sqrt((d2 * d2) - 1.0));
            }
            else if(dampingRatio >= 0.0 && dampingRatio < 1.0)
            {
                naturalFrequency = this.naturalFrequency;
                double d3 = this.dampingRatio;
                // The underdamped oscillation frequency is ωd = ωn·√(1−ζ²).
                this.dampedFrequency = Math.sqrt(1.0 - (d3 * d3)) * naturalFrequency;
            }
            this.isInitialized = true;
        }
        // Milliseconds become seconds, so 16 ms gives 0.016 s. Position is worked relative to
        // finalPosition and added back at the end.
        double naturalFrequency3 = deltaTimeMs / 1000.0;
        double naturalFrequency4 = initialPosition - finalPosition;
        double naturalFrequency5 = this.dampingRatio;
        double naturalFrequency6;
        double d4;
        if(!(naturalFrequency5 > 1.0))
        {
            if(naturalFrequency5 == 1.0)
            {
                // Critical damping: x(t) = (x0 + (ωn·x0 + v0)·t)·e^(−ωn·t), and d4 is its
                // derivative. With ωn ≈ 38.73, x0 = 100, v0 = 0 and t = 0.016, this gives x ≈ 87.2
                // and v ≈ −1292.
                double naturalFrequency7 =
                        (this.naturalFrequency * naturalFrequency4) + initialVelocity;
                double naturalFrequency8 = (naturalFrequency7 * naturalFrequency3) + naturalFrequency4;
                naturalFrequency6 = Math.pow(2.718281828459045,
                        naturalFrequency3 * (-this.naturalFrequency)) * naturalFrequency8;
                double pow = Math.pow(2.718281828459045, naturalFrequency3 * (-this.naturalFrequency));
                double naturalFrequency9 = -this.naturalFrequency;
                d4 = (pow * naturalFrequency8 * naturalFrequency9)
                        + (Math.pow(2.718281828459045, naturalFrequency3 * naturalFrequency9) * naturalFrequency7);
            }
            else
            {
                // Underdamped: x(t) = e^(−ζωn·t)·(x0·cos ωd·t + (ζωn·x0 + v0)/ωd·sin ωd·t).
                double sqrt = (1.0 / this.dampedFrequency);
                double naturalFrequency10 = this.naturalFrequency;
                double naturalFrequency11 = this.dampingRatio;
                double naturalFrequency12 = (sqrt * ((naturalFrequency11 * naturalFrequency10 * naturalFrequency4)
                        + initialVelocity));
                double naturalFrequency13 = Math.pow(2.718281828459045,
                        naturalFrequency3 * (((-naturalFrequency11) * naturalFrequency10)));
                double naturalFrequency14 = Math.cos(this.dampedFrequency * naturalFrequency3) * naturalFrequency4;
                double naturalFrequency15 = this.dampedFrequency;
                double naturalFrequency16 = naturalFrequency3 * naturalFrequency15;
                naturalFrequency6 = (naturalFrequency13
                        * ((Math.sin(naturalFrequency16) * naturalFrequency12) + naturalFrequency14));
                double naturalFrequency17 = this.naturalFrequency;
                double naturalFrequency18 = this.dampingRatio;
                double pow2 = Math.pow(2.718281828459045,
                        naturalFrequency17 * (-naturalFrequency18) * naturalFrequency3);
                double naturalFrequency19 = this.dampedFrequency;
                d4 = ((Math.sin(naturalFrequency3 * naturalFrequency19) * ((-naturalFrequency19)
                        * naturalFrequency4)) + (naturalFrequency12 * naturalFrequency19
                                * Math.cos(naturalFrequency19 * naturalFrequency3)))
                        * pow2
                        + ((-naturalFrequency17) * naturalFrequency6 * naturalFrequency18);
            }
        }
        else
        {
            double naturalFrequency13 = this.negativeRoot;
            // Overdamped: x(t) = c1·e^(r−·t) + c2·e^(r+·t). c2 comes from the initial velocity,
            // and c1 = x0 − c2.
            double naturalFrequency20 = ((naturalFrequency13 * naturalFrequency4) - initialVelocity)
                    / (naturalFrequency13 - this.positiveRoot);
            double naturalFrequency21 = naturalFrequency4 - naturalFrequency20;
            double naturalFrequency22 =
                    (Math.pow(2.718281828459045, naturalFrequency13 * naturalFrequency3) * naturalFrequency21)
                            + (Math.pow(2.718281828459045, naturalFrequency3 * this.positiveRoot)
                                    * naturalFrequency20);
            double naturalFrequency23 = this.negativeRoot;
            double naturalFrequency24 = this.positiveRoot;
            naturalFrequency6 = naturalFrequency22;
            d4 = (Math.pow(2.718281828459045, naturalFrequency23
                    * naturalFrequency3) * (naturalFrequency21 * naturalFrequency23))
                    + (Math.pow(2.718281828459045, naturalFrequency3 * naturalFrequency24)
                            * (naturalFrequency20 * naturalFrequency24));
        }
        float f = (float) (naturalFrequency6 + finalPosition);
        // The same Vector2 is returned on every call. Callers must copy x (position) and y
        // (velocity) before the next update.
        Vector2 outputVector = this.outputVector;
        outputVector.xComponent = f;
        outputVector.yComponent = (float) d4;
        return outputVector;
    }
}
