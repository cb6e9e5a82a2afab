/*
 * A mutable pair of floats; SpringSimulation puts position in x and velocity in y.
 */
package spring;

public final class Vector2
{
    public float xComponent;
    public float yComponent;
}
