// The caller's side of this library: submits one batch to a Livy server, or to the stand-in in stubs/.
// Run after the build: java -cp 'target/classes:target/lib/*' examples/SubmitBatch.java <livyUrl> <jar> <className> [arg...]

import com.gg.data.common.livy.LivyHelper;

import java.util.Arrays;

public class SubmitBatch {

    public static void main(String[] args) {
        new LivyHelper()
                .setAppJar(args[1])
                .setClassName(args[2])
                .setArgs(Arrays.asList(args).subList(3, args.length))
                .setAppName("SubmitBatch")
                .run(args[0]);
        System.out.println("batch submitted");
    }
}
