/*
 * Serializes and deserializes ProcessData, which holds an int process id and a uuid string, for
 * kotlinx.serialization. The static block builds one descriptor with two elements: pid at index 0
 * and uuid at index 1. Both a and d use those indices. a writes pid and then uuid, while d loops
 * over the indices in whatever order they arrive and records which ones it saw.
 */
package app.sessions;

import com.google.android.gms.internal.ads.xb1;

import kotlinx.serialization.UnknownFieldException;

public final class ProcessDataSerializer implements yg.e_2 {
    /**
     * Declared before the static block, so INSTANCE is already set when the block passes it to the
     * descriptor constructor.
     */
    public static final ProcessDataSerializer INSTANCE = new ProcessDataSerializer();
    private static final wg.c_2 descriptor;

    static {
        yg.m_2 pluginGeneratedSerialDescriptor = new yg.m_2("com.google.firebase.sessions.ProcessData", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.k("pid", false);
        pluginGeneratedSerialDescriptor.k("uuid", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void a(ah.k encoder, Object obj) {
        ProcessData processData = (ProcessData) obj;
        // getClass serves as a null check, so a null value fails with NullPointerException before
        // anything is written.
        processData.getClass();
        wg.c_2 serialDescriptor = descriptor;
        ah.k beginStructure = encoder.a(serialDescriptor);
        int i = processData.pid;
        beginStructure.b(serialDescriptor, 0);
        beginStructure.c(i);
        String str = processData.uuid;
        str.getClass();
        beginStructure.b(serialDescriptor, 1);
        beginStructure.j(str);
        beginStructure.k(serialDescriptor);
    }

    @Override
    public final ug.a_2[] b() {
        return new ug.a_2[]{yg.f_2.a, yg.p_2.a};
    }

    @Override
    public final wg.c_2 c() {
        return descriptor;
    }

    @Override
    public final Object d(xb1 decoder) {
        decoder.getClass();
        wg.c_2 serialDescriptor = descriptor;
        xb1 beginStructure = decoder.b(serialDescriptor);
        int i = 0;
        String str = null;
        boolean z = true;
        // Bit mask of the decoded elements: bit 1 for pid and bit 2 for uuid. Seeing both gives 3,
        // while a missing uuid leaves 1 with str still null.
        int i2 = 0;
        while (z) {
            int decodeElementIndex = beginStructure.f(serialDescriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                    str = beginStructure.p(serialDescriptor, 1);
                    i2 |= 2;
                } else {
                    i = beginStructure.h(serialDescriptor, 0);
                    i2 |= 1;
                }
            } else {
                z = false;
            }
        }
        beginStructure.s(serialDescriptor);
        return new ProcessData(i2, str, i);
    }
}
