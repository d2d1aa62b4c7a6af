return vec3(step(0.5, dot(c, vec3(0.299, 0.587, 0.114))));
