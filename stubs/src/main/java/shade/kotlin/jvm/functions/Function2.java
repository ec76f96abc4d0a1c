// Stand-in for the shaded Kotlin function type Function2 (a two-argument function).
package shade.kotlin.jvm.functions;

@FunctionalInterface
public interface Function2<P1, P2, R> {

    R invoke(P1 p1, P2 p2);
}
