return clamp(c*vec3(0.85, 0.95, 1.2), 0.0, 1.0);
