// Stand-in for Fabric Loader's mixin start, as a Java agent: it boots the real Mixin library and
// MixinExtras on this class path, adds the mixin configs that every fabric.mod.json names, moves Mixin
// to its DEFAULT phase and applies the mixins to net/minecraft/ classes as they load.
package standin.loader;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent {
    private Agent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        MixinBootstrap.init();
        IMixinTransformer transformer = Service.transformer();
        MixinExtrasBootstrap.init();
        // Fixed to the client side; Fabric Loader sets the side from the environment it launches.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Loader.mixinConfigs().forEach(Mixins::addConfiguration);
        Service.gotoPhase(MixinEnvironment.Phase.INIT);
        Service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Fabric Loader can also mix into classes outside net/minecraft/, such as other
                // mods'.
                if (name == null || !name.startsWith("net/minecraft/")) {
                    return null;
                }
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable failure) {
                    // The JVM would drop the failure and load the class unmixed: stop instead.
                    failure.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
