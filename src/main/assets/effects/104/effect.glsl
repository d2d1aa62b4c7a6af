return clamp(c*vec3(1.2, 1.05, 0.8), 0.0, 1.0);
